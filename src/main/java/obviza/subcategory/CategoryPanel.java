/*
 * Shows the rows of the table named by `tableName` in a Swing table, with a text filter, add, edit
 * and delete buttons, and an info button for loading past the row limit. The constructor builds
 * the components, translates their texts and binds the filter field. The table model and all
 * button listeners are created later in `setupTable`, either at construction when `autoLoad` is
 * set or on the first `prepare()` call; the `loaded` flag keeps that to once. `applyFilter` turns
 * the filter text into a SQL `like` condition held in `filters`, and `reloadModel` passes it to
 * the model with a row limit. Add and edit open a `CategoryDialog` unless a `ListenerCallbacks`
 * delegate is bound, and `setEditDialog` turns the table into a picker for an `EntryEditDialog`.
 */
package obviza.subcategory;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator;
import obviza.dictionary.SupplierCategory;
import obviza.dict.TableDispatcher;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.LimitDialog;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class CategoryPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application state, used for translations, cursors, error messages, confirmations and the
     * table prefix; it must be set before `setupTexts` runs.
     */
    AppState app;
    /**
     * Set by `bind`; the add and edit listeners check it at click time, so binding later still
     * changes their behaviour, and it is also passed to `RecordActions.deleteAll`.
     */
    ListenerCallbacks delegate;
    /**
     * Double-click-to-edit listener created in `setupTable` and kept so `setEditDialog` can remove
     * it again.
     */
    private MouseListener doubleClickListener;
    /**
     * When non-null, a row created with the add button is handed to this dialog instead of
     * refiltering the table.
     */
    EntryEditDialog editDialog;
    /**
     * Static, so every instance shares it; it names the model's table, the dialogs' table and the
     * dispatcher target, and `getTitle` returns it.
     */
    public static String tableName = "dict_kat_lieferant";
    /**
     * Static labels rewritten by `loadLabels` on each construction, so all instances show the
     * texts of the newest one.
     */
    public static String title;
    public static String categoryLabel;
    public static String newCategoryLabel;
    public static int viewId = 0;
    /**
     * Column whose value `getRowLabel` returns; that value is also the `kat` key used when
     * deleting subcategories.
     */
    private static String keyColumn = "kat";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * Column that the filter text is matched against in the `like` condition built by
     * `applyFilter`.
     */
    private static String filterColumn = "kat";
    /**
     * Null until `setupTable` runs, so `reloadModel`, `setFilter`, `handleAction` and
     * `getSelectedItem` need `prepare()` (or `autoLoad`) to have run first.
     */
    DataTableModel tableModel;
    /**
     * Null means no condition; otherwise a one-element list holding the `like` clause from the
     * latest `applyFilter`.
     */
    private List filters = null;
    /**
     * Default number of rows loaded; the info button's dialog reloads with -1 to load all rows.
     */
    static int rowLimit = 50;
    /**
     * False, so construction does not hit the database and the table loads on the first
     * `prepare()`.
     */
    private static boolean autoLoad = false;
    /**
     * True once `setupTable` has run; `display()` reports it and `prepare()` checks it.
     */
    private boolean loaded = false;

    private void loadLabels()
    {
        // The title joins two translated messages in the form "X (Y)".
        title = Translator.Messages.get("kategorien") + " (" + Translator.Messages.get("lieferanten") + ")";
        categoryLabel = Translator.Messages.get("kategorie");
        newCategoryLabel = Translator.Messages.get("neue_kategorie");
    }

    /**
     * Blank row used by the add button on both the dialog path and the delegate path.
     */
    final DataRow createItem() {
        return new SupplierCategory();
    }

    /**
     * Creates the panel for the supplier categories.
     * @param ka application state
     */
    public CategoryPanel(final AppState ka) {
        // Components must exist before the following steps, because they set texts, styles and
        // listeners on them.
        initComponents();
        // `app` is assigned before `setupTexts`, which calls `app.translate`.
        this.app = ka;
        // Labels are loaded before `hideButtons`, which receives `title`.
        loadLabels();
        setupTexts();
        setupListeners();
        DocumentPropertiesDialog.hideButtons(ka, printButton, exportButton, pdfButton, table, title, this);
        // With `autoLoad` false this branch is skipped, and loading waits for `prepare()`.
        if (autoLoad) {
            setupTable();
            this.loaded = true;
        }
    }

    /** Returns the category name of a row; a new row shows the "new category" label. */
    @Override
    public String getRowLabel(DataRow hg) {
        // A row with index 0 gets the "new category" label; any other row gets its `keyColumn`
        // value, read through the `TableFactory` mapping for `tableName`. The same label is listed
        // in the delete confirmation and used as the subcategory key.
        if (hg.getIndex() == 0) {
            return newCategoryLabel;
        }
        return TableFactory.forTable(app, tableName).getValue(hg, keyColumn);
    }

    private void setupTexts() {
        // Replaces the design-time texts set in `initComponents` with translated ones and styles
        // every button and the filter field.
        ComponentStyler.applyStyle(addButton);
        ComponentStyler.applyStyle(editButton);
        ComponentStyler.applyStyle(deleteButton);
        ComponentStyler.applyStyle(refreshButton);
        ComponentStyler.applyStyle(printButton);
        ComponentStyler.applyStyle(exportButton);
        ComponentStyler.applyStyle(pdfButton);
        ComponentStyler.applyStyle(settingsButton);
        ComponentStyler.applyStyle(this.filterField);
        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        // The leading spaces pad the label away from the PDF button.
        this.filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        // Clears the placeholder text from `initComponents` so the first `applyFilter` sees an
        // empty filter.
        this.filterField.setText("");
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    private void setupListeners() {
        FilterBinder.bind(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent event) {
                // selection changes need no action
            }
        });
    }

    /** Creates and lays out the form components. */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds the components with fixed design-time texts; `setupTexts` later overwrites the
        // visible ones.
        buttonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        printButton = new JButton();
        exportButton = new JButton();
        pdfButton = new JButton();
        refreshButton = new JButton();
        infoButton = new JButton();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // A 4x4 placeholder model that `setupTable` replaces with `tableModel`.
        table.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Automatic column resizing is off, so columns keep the widths set by `updateColumnWidths`
        // and the scroll pane scrolls sideways when they are wider than the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        // The print button's minimum, maximum and preferred sizes are all 57x33, while the layout
        // groups below size it at 34 like the other buttons.
        printButton.setMaximumSize(new Dimension(57, 33));
        printButton.setMinimumSize(new Dimension(57, 33));
        printButton.setPreferredSize(new Dimension(57, 33));

        exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // The refresh button is wired here, not in `setupTable`, so it works before the table is
        // loaded, although it needs `tableModel` to reload.
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                clearFilter(evt);
            }
        });

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // Horizontally, the toolbar runs add, edit, delete, refresh, print, export, PDF, then
        // filter label and field. A stretchable gap pushes the count label, info and settings
        // buttons to the right edge. The scroll pane below takes the full width.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically: a 14-pixel top gap, then the 34-pixel buttons and the baseline-aligned
        // filter label, field and count, a 13-pixel gap, and the scroll pane, which absorbs all
        // extra height.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The outer layout stretches `contentPanel` over the whole panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void bind(ListenerCallbacks cb) {
        // Binding switches add and edit from the local dialog to the delegate on their next click.
        this.delegate = cb;
    }

    /**
     * Returns the GUI component for embedding in a visual container.
     *
     * @return the GUI component
     */
    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads the table with the current filter.
     *
     * @param hg a category
     */
    @Override
    public void setFilter(DataRow hg) {
        // Reuses the `filters` from the last `applyFilter` without rereading the filter field, and
        // loads at most `rowLimit` rows.
        reloadModel(hg, rowLimit);
    }

    /** Loescht den Filter-Text und setzt die Tabelle zurueck.
     */
    private void clearFilter(ActionEvent evt) {
        // The field is emptied first, so `applyFilter` sees empty text, sets `filters` to null,
        // and reloads all rows up to `rowLimit`.
        this.filterField.setText("");
        applyFilter(null);
    }

    /**
     * Shows the wait cursor.
     */
    @Override
    public void showBusy() {
        // Called with `hideBusy` around `delegate.open` in the add and edit listeners.
        this.app.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Resets the UI cursor.
     */
    @Override
    public void hideBusy() {
        app.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Tells whether the table has been loaded.
     */
    @Override
    public boolean display() {
        // False until `setupTable` has run.
        return this.loaded;
    }

    @Override
    public String getTitle() {
        // Returns the database table name; the translated title comes from `getPanelTitle`.
        return tableName;
    }

    /**
     * Reloads the table when the status is 0.
     */
    @Override
    public void handleAction(int status) {
        // Status 0 rebuilds the filter from the field and reloads; other statuses are ignored.
        if (status == 0) {
            applyFilter(null);
        }
    }

    /**
     * Loads the table on first activation.
     */
    @Override
    public void prepare() {
        // The guard keeps `setupTable` to one run; a second run would add every button listener
        // again.
        if (loaded) {
            // already loaded
        } else {
            setupTable();
            loaded = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return this.iconPath;
    }

    @Override
    public Object getSelectedItem() {
        // The selected row is resolved by `TableMenus` from the table and `tableModel`.
        return TableMenus.getSelectedRow(app, this.table, tableModel);
    }

    public String getPanelTitle() {
        // Returns the static title from the latest `loadLabels`, which `toString` also uses.
        return this.title;
    }

    @Override
    public String toString() {
        return getPanelTitle();
    }

    @Override
    public void activate() {
        // Focus goes to the filter field, so typing goes straight into the filter.
        this.filterField.requestFocus();
    }

    @Override
    public void refresh() {
        this.table.requestFocus();
    }

    /** Builds the filter from the filter field and reloads the table.
     *
     * @param hg Eine Kategorie.
     */
    final void applyFilter(DataRow hg) {
        filters = null; // delete the filter settings from the last search
        // Trimming makes whitespace-only text count as empty, so no condition is added.
        final String t = filterField.getText().trim();
        if (t.isEmpty()) {
        } else {
            // Backslashes are doubled and single quotes doubled before the text is wrapped in
            // wildcards. For the text `ab'c` the clause is `kat like '%ab''c%'`.
            final String v = filterColumn + " like '%" + t.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters = new ArrayList();
            filters.add(v);
        }
        // The filter is always rebuilt from the field here, so typed text also applies to reloads
        // caused by dialog results.
        reloadModel(hg, rowLimit);
    } // applyFilter()

    /**
     * Lädt das Tabellenmodell neu.
     *
     * @param hg Eine Kategorie.
     * @param maxRowsToLoad maximum number of rows to load, -1 for all
     */
    public void reloadModel(DataRow hg, int maxRowsToLoad) {
        try {
            // The model loads with the current `filters` and the given limit. On `AppException`
            // the error is shown, and the count and info button are still updated from whatever
            // the table holds.
            tableModel.setFilter(filters, maxRowsToLoad);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            app.showException(ex);
        }
        // The count comes from the table's row count, formatted through `TextFormat`, e.g. "[50]"
        // when the limit of 50 was hit.
        this.countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The info button is shown only when the model reports that the limit cut the load short,
        // and is hidden after a full load.
        if (tableModel.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }
    } // reloadModel()

    /** Creates the table model and wires the toolbar buttons. */
    private void setupTable() {

        // get button references:
        final String labelAdd = app.translate("hinzufuegen");
        // Translated labels handed to `bindToolbar` together with their buttons.
        final String labelDelete = app.translate("loeschen");
        final String labelEdit = app.translate("aendern");
        final String labelOptions = app.translate("einstellungen");
        // Tabellenmodell:
        tableModel = new DataTableModel(this.app, tableName, viewId, table);
        // Rows are loaded before the model is set on the table and before the column widths are
        // fitted.
        applyFilter(null); // build the filter and load entries
        table.setModel(tableModel);
        // Column widths are fitted after `setModel`, so they apply to the table's new columns.
        tableModel.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

        // Button NEW
        addButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // With no delegate bound, a local `CategoryDialog` edits a fresh item; otherwise
                // the delegate opens it with the busy cursor shown.
                if (delegate == null) {
                    CategoryDialog cse = new CategoryDialog(app, tableName, createItem(), new ResultListener() {
                        @Override
                        public void onResult(Object r) {
                            // With editDialog set, the dictionaries are reloaded and the value is passed
                            // on to editDialog. Otherwise the table is refiltered to show the new entry.
                            if (editDialog != null) {
                                TableDispatcher.reloadDicts(tableName);
                                editDialog.applyValue(r);
                            } else {
                                // The new row is passed to `applyFilter`, which reloads using the
                                // filter-field text.
                                DataRow hg = (DataRow) r;
                                applyFilter(hg);
                                table.requestFocus();
                            }
                        }
                    });
                    cse.setVisible(true);
                    repaint();
                } else {
                    showBusy();
                    delegate.open(createItem());
                    hideBusy();
                }
            }
        });

        // Button DELETE
        deleteButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Zero selected rows gives an error message; with several rows, all are deleted
                // after one confirmation.
                final int[] selectedRows = table.getSelectedRows();
                if (selectedRows.length == 0) {
                    app.showError(app.translate("bitte_waehlen_sie_eine_zeile_aus."));
                } else {
                    // get current objects:
                    DataRow hg;
                    final List elems = new ArrayList();
                    String q = "";
                    for (int i = 0; i < selectedRows.length; i++) {
                        final int sv = selectedRows[i];
                        hg = (DataRow) tableModel.getRow(sv);
                        // Null rows are skipped and appear neither in the delete list nor in the
                        // confirmation text.
                        if (hg != null) {
                            elems.add(hg);
                            // Builds the confirmation text with one line per row label, e.g.
                            // "\nA\nB" for two rows.
                            q += "\n" + getRowLabel(hg);
                        }
                    }
                    // Only a YES_OPTION result goes on to delete. Every other answer, including closing
                    // the dialog, aborts.
                    int choice = app.askConfirmation(null, "Wollen Sie wirklich die Kategorie(n) mit den antsprechenden Subkategorien löschen?" + "\n" + q, app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
                    repaint();
                    if (choice != JOptionPane.YES_OPTION) {
                        return;
                    }
                    // Delete Elements:
                    DataRow currItem;
                    // The table is reloaded and the subcategories deleted only when deleteAll
                    // returns true.
                    if (RecordActions.deleteAll(tableName, elems, delegate)) {
                        reloadModel(null, rowLimit);
                    } else {
                        return;
                    }
                    // delete corresponding subcategories:
                    for (Iterator i = elems.iterator(); i.hasNext();) {
                        currItem = (DataRow) i.next();
                        final String kat = getRowLabel(currItem);
                        // Each deleted category's label is used as the `kat` value in the prefixed
                        // subcategory table, with quotes doubled. `String.valueOf` turns a null
                        // label into the text "null".
                        String sql = "delete from " + app.getTablePrefix() + "dict_subkat_lieferant where " + "kat='" + String.valueOf(kat).replace("'", "''") + "'";
                        // A failed update is shown and the loop continues with the next category.
                        try {
                            Database.executeUpdate(app, sql);
                        } catch (AppException e) {
                            app.showException(e);
                        }
                    }
                }
            }
        });

        // Button EDIT
        editButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Zero or several selected rows make the click do nothing, with no message.
                final int[] selectedRows = table.getSelectedRows();
                if (selectedRows.length != 1) {
                    return; // only one object must be selected
                }
                DataRow hg = (DataRow) tableModel.getRow(selectedRows[0]);
                if (delegate == null) {
                    try {
                        // The row is validated before the dialog opens; on failure the error is
                        // shown, the cursor reset, and no dialog appears.
                        TableDispatcher.validateRow(tableName, hg);
                    } catch (AppException ex) {
                        app.showException(ex);
                        app.resetCursor();
                        return;
                    }

                    CategoryDialog cse = new CategoryDialog(app, tableName, hg, new ResultListener() {
                        @Override
                        public void onResult(Object r) {
                            DataRow hg = (DataRow) r;
                            applyFilter(hg);
                            table.requestFocus();
                        }
                    });
                    cse.setVisible(true);
                    repaint();
                } else {
                    showBusy();
                    // Validation runs only when the delegate has no tab for this row yet;
                    // otherwise the row goes to `delegate.open` unchecked.
                    if (!delegate.hasTab(hg)) {
                        try {
                            TableDispatcher.validateRow(tableName, hg);
                        } catch (AppException ex) {
                            app.showException(ex);
                            hideBusy();
                            return;
                        }
                    }
                    delegate.open(hg);
                    hideBusy();
                }
            }
        });

        infoButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Any result from the limit dialog reloads with -1, so all rows matching the
                // current `filters` are loaded.
                LimitDialog limitdlg = new LimitDialog(app, new ResultListener() {
                    @Override
                    public void onResult(Object r) {
                        reloadModel(null, -1);
                        table.requestFocus();
                    }
                }, rowLimit);
                limitdlg.setVisible(true);
                repaint();
            }
        });

        // table menus:
        TableMenus.buildPopupMenu(app, tableModel, settingsButton);
        TableMenus.installColumnReorder(app, tableModel);
        // CONFIGURE TOOLBAR BUTTONS:
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, tableModel, null),
                addButton, labelAdd,
                deleteButton, labelDelete,
                editButton, labelEdit,
                settingsButton, labelOptions);
        // Kept in `doubleClickListener` so picker mode can swap it out.
        doubleClickListener = TableMenus.addDoubleClickListener(table, editButton);
    } // Ende setupTable()

    private JButton addButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton exportButton;
    private ButtonGroup buttonGroup;
    private JPanel contentPanel;
    private JScrollPane scrollPane;
    private JLabel countLabel;
    private JButton infoButton;
    private JLabel filterLabel;
    private JButton printButton;
    private JButton pdfButton;
    private JButton refreshButton;
    private JTable table;
    private JTextField filterField;

    /**
     * Picker mode: double-click and Enter apply the selected category to the dialog.
     */
    public void setEditDialog(EntryEditDialog dialog) {
        // Removes the double-click-to-edit listener and installs mouse and Enter handlers from
        // `TableMenus` bound to the dialog. Setting `editDialog` also sends new rows from the add
        // button to this dialog. If `setupTable` runs later, it adds a double-click listener
        // again.
        editDialog = dialog;
        table.removeMouseListener(doubleClickListener);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
    }

    public void setSelectionMode(int mode) {
        // The edit button acts only when exactly one row is selected, so single-selection mode
        // suits edit use.
        table.setSelectionMode(mode);
    }
}
