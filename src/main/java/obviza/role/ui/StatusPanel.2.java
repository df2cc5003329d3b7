/*
 * Lists the rows of the table named by tableKey in a JTable backed by a DataTableModel, with a
 * text filter, a row counter and toolbar buttons for adding, editing and deleting rows. Table
 * setup is deferred: with autoLoad false the constructor only builds and labels components, and
 * prepare() runs setupTable once, guarded by loaded. Every reload goes through load, which passes
 * the current filters list and rowLimit to the model; applyFilter rebuilds that list from the
 * filter field first, while setFilter and the delete action reuse it. Adding and editing either
 * open a TypeEditDialog or, once bind has supplied a ListenerCallbacks, hand the entry to it
 * through showEntry. The titles and new-row label are static and rewritten by every constructor,
 * so all instances share the last translated values.
 */
package obviza.role.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dict.TableDispatcher;
import obviza.dictionary.DictStatus;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.h.records.RecordActions;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Panel listing the entries of the status dictionary table.
 */
public class StatusPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Gives the label used for each row in the delete confirmation: index 0 yields the translated
     * new-row label, any other row its displayColumn value read through TableFactory for tableKey.
     */
    @Override
    public String getRowLabel(DataRow entry) {
        if (entry.getIndex() == 0) {
            return newLabel;
        }
        return TableFactory.forTable(app, tableKey).getValue(entry, displayColumn);
    }

    /**
     * Translated title of the panel.
     */
    public static String statusTitle;
    /**
     * Translated title of the list.
     */
    public static String listTitle;

    /**
     * Label for rows with index 0, set by loadTexts.
     */
    public static String newLabel;
    /**
     * Data table.
     */
    DataTableModel tableModel;

    /**
     * Column named in the like condition built by applyFilter; it holds the same column name as
     * displayColumn, so filtering and row labels use one column.
     */
    private static String searchColumn = "bez";

    /**
     * Used for a filter.
     */
    private List filters = null;

    /**
     * window helper.
     */
    EntryEditDialog helper;
    /**
     * Mouse listener attached to the table.
     */
    private MouseListener mouseHandler;

    /**
     * Row limit passed to every reload. Nothing in this class reassigns it, so it stays -1 here.
     */
    static int rowLimit = -1;

    /**
     * Whether the table has been loaded.
     */
    private boolean loaded = false;

    /**
     * Takes over adding and editing entries when set.
     */
    ListenerCallbacks selectionHandler;

    /**
     * Class constructor which loads all necessary data.
     *
     * @param app application state
     */
    public StatusPanel(AppState app) {
        // Components are created before anything else, and app is stored before loadTexts and
        // localizeButtons because both translate through it.
        initComponents();
        this.app = app;
        loadTexts();
        localizeButtons();
        attachListeners();

        // Receives statusTitle, which loadTexts has just set for this instance.
        DocumentPropertiesDialog.hideButtons(app, printButton, exportButton,
                pdfButton, table, statusTitle, this);

        // autoLoad is false, so the table is normally left unset here and filled later by
        // prepare(); the loaded flag keeps setupTable from running twice.
        if (autoLoad) {
            setupTable();
            loaded = true;
        }
    }

    /**
     * Loads the translated titles.
     */
    private void loadTexts() {
        // Both titles come from the same key; because the fields are static, a second panel
        // overwrites the texts the first one wrote.
        statusTitle = app.translate("Status");
        listTitle = app.translate("Status");

        newLabel = app.translate("Neuer Status");
    }

    /**
     * Called on each add click, so every new entry is a separate DictStatus instance.
     */
    final DataRow createEntry() {
        return new DictStatus();
    }

    /**
     * Only the add button gets visible text; the other buttons carry icons and receive tooltips.
     * Clearing filterField removes the placeholder from initComponents, so no filter is active at
     * the first load.
     */
    private void localizeButtons() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(app.translate("hinzufuegen"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        filterField.setText("");
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    private void attachListeners() {
        // Id 0 matches the test in onAction, which calls applyFilter(null) when the filter field
        // fires.
        FilterBinder.bindFilter(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent e) {

                    }
                });
    }

    /**
     * Builds the components.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The DefaultTableModel and placeholder texts set here are temporary: setupTable replaces
        // the model with tableModel, and localizeButtons replaces the texts. Until prepare() runs,
        // the table shows the four empty placeholder rows.
        buttonGroup = new ButtonGroup();
        toolbarPanel = new JPanel();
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

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzuf\u00fcgen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // With auto-resize off, columns keep the widths set later by updateColumnWidths, and the
        // scroll pane scrolls horizontally when they exceed the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // The refresh button clears the filter text and reloads, so it both removes filtering and
        // re-reads the table.
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onClearFilter(evt);
            }
        });

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        GroupLayout toolbarPanelLayout = new GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // The toolbar buttons are fixed at 34 pixels wide and the filter field at 128; the
        // stretchable gap before countLabel pushes the counter, info and settings buttons to the
        // right edge.
        toolbarPanelLayout.setHorizontalGroup(
                toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(toolbarPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                        .addGroup(toolbarPanelLayout.createSequentialGroup()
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
        toolbarPanelLayout.setVerticalGroup(
                toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
                                        .addGroup(toolbarPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(filterLabel)
                                                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(countLabel)))
                                .addGap(13, 13, 13)
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }


    @Override
    public void bind(ListenerCallbacks handler) {
        // Once a handler is bound, add and edit go to it instead of opening TypeEditDialog; delete
        // passes it to RecordActions.deleteAll whether it is null or not.
        selectionHandler = handler;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow entry) {
        // Reloads with the filters list as applyFilter last built it, without reading the filter
        // field again.
        load(entry, rowLimit);
    }

    private void onClearFilter(ActionEvent event) {
        filterField.setText("");
        // Runs after the field is emptied, so applyFilter finds no text and drops the condition.
        applyFilter(null);
    }

    @Override
    public void showBusy() {
        // showBusy and showReady are used as a pair around showEntry calls; each sets both the
        // application cursor and the table's own cursor.
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void showReady() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // True once setupTable has run, either in the constructor or in prepare().
        return loaded;
    }

    @Override
    public String getTitle() {
        // Returns the raw table key, whereas getPanelTitle and toString return the translated
        // statusTitle.
        return tableKey;
    }

    @Override
    public void onAction(int callerId) {
        if (callerId == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // Loads the table on the first call only; later calls do nothing, so the button listeners
        // added by setupTable are attached a single time.
        if (!loaded) {
            setupTable();
            loaded = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    /**
     * Resource path returned by getIconPath, shared by all instances.
     */
    private static String iconPath = "16_16/status2_16.png";

    @Override
    public String getIconPath() {
        return iconPath;
    }

    @Override
    public Object getSelectedItem() {
        // Selection lookup is delegated to TableMenus with both the view and the model.
        return TableMenus.getSelectedRow(app, table, tableModel);
    }

    public String getPanelTitle() {
        return statusTitle;
    }

    @Override
    public String toString() {
        return getPanelTitle();
    }

    @Override
    public void activate() {
        // Puts focus on the filter field without reloading anything.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        // Only moves focus to the table; the data is not reloaded here.
        table.requestFocus();
    }

    /**
     * Applies the text of the filter field and reloads the table.
     *
     * @param excluded entry handed on to the reload
     */
    final void applyFilter(DataRow excluded) {
        // filters is reset on every call, so blank or whitespace-only text removes any earlier
        // condition. For the text ab the list gets the single condition bez like '%ab%'.
        filters = null;
        String value = filterField.getText().trim();
        if (!value.isEmpty()) {
            // quotes are doubled so the text stays inside the SQL literal
            String condition = searchColumn + " like '%" + value.replace("'", "''") + "%'";
            filters = new ArrayList();
            filters.add(condition);
        }
        load(excluded, rowLimit);
    }

    /**
     * Model errors are shown and the method carries on, so the counter and info button still
     * update from whatever the table then holds. The counter reads the view's row count, e.g. [12]
     * for twelve rows, formatted by TextFormat.
     */
    public void load(DataRow excluded, int rowLimit) {
        try {
            tableModel.setFilter(filters, rowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            app.showException(ex);
        }
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The info button appears only while the model reports the row limit reached; its click
        // opens TableMenus.showRowLimitDialog.
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Loads the table and attaches the button actions and context menus.
     */
    private void setupTable() {
        // The locals give the listeners below fixed references to the table, buttons and labels;
        // viewId here shadows the static field of the same name.
        String tblName = tableKey;
        int viewId = StatusPanel.viewId;
        JTable jxTable = table;

        JButton bAdd = addButton;
        String lblAdd = app.translate("hinzufuegen");
        JButton bDel = deleteButton;
        String lblDel = app.translate("loeschen");
        JButton bEdit = editButton;
        String lblEdit = app.translate("aendern");

        JButton bSettings = settingsButton;
        String lblSettings = app.translate("einstellungen");
        JLabel lblCount = countLabel;

        // The model gets the table and the view id from the static viewId.
        tableModel = new DataTableModel(app, tblName, viewId, jxTable);

        // applyFilter loads the data while the table still holds the placeholder model, so the
        // counter it writes counts the four placeholder rows; the count is therefore written again
        // after setModel.
        applyFilter(null);
        jxTable.setModel(tableModel);

        tableModel.updateColumnWidths();
        lblCount.setText("[" + TextFormat.formatLong(app, jxTable.getRowCount()) + "]");

        bAdd.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // With no bound handler a TypeEditDialog is opened for a new DictStatus; the
                // result it hands to onResult either goes to helper, after TableDispatcher reloads
                // the dictionaries for tableKey, or reloads this panel through applyFilter and
                // returns focus to the table.
                if (selectionHandler == null) {
                    new TypeEditDialog(app, tableKey, createEntry(), new ResultListener() {
                        @Override
                        public void onResult(Object result) {
                            if (helper != null) {
                                TableDispatcher.reloadDicts(tableKey);
                                helper.applyValue(result);
                            } else {
                                applyFilter((DataRow) result);
                                jxTable.requestFocus();
                            }
                        }
                    }).setVisible(true);

                    repaint();
                } else {
                    showBusy();
                    // The bound handler receives the new entry between showBusy and showReady, so
                    // the wait cursor covers its work.
                    selectionHandler.showEntry(createEntry());
                    showReady();
                }
            }
        });

        bDel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // An empty selection gives an error message and no confirmation; otherwise every
                // selected row is collected, skipping rows for which getRow returns null.
                int[] rows = jxTable.getSelectedRows();
                if (rows.length == 0) {
                    app.showError(app.translate("bitte_waehlen_sie_eine_zeile_aus."));
                    return;
                }

                List records = new ArrayList();
                String selectedTableName = "";

                for (int i = 0; i < rows.length; i++) {
                    int row = rows[i];
                    DataRow entry = (DataRow) tableModel.getRow(row);
                    if (entry != null) {
                        records.add(entry);
                        // Each label starts on its own line; two rows labelled A and B give the
                        // text \nA\nB, shown below the question.
                        selectedTableName += "\n" + getRowLabel(entry);
                    }
                }

                String question = app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");

                // dialog with two instruction buttons
                int ask = app.askConfirmation(null, question + "\n" + selectedTableName,
                        app.translate("bestaetigung"),
                        JOptionPane.YES_NO_OPTION);
                repaint();
                // Any answer other than YES_OPTION ends the action without deleting.
                if (ask != JOptionPane.YES_OPTION) {
                    return;
                }

                // The table is reloaded only when deleteAll reports success.
                if (RecordActions.deleteAll(tblName, records, selectionHandler)) {
                    // The reload uses the current filters list, so the filter text stays in effect
                    // after deleting.
                    load(null, rowLimit);
                }
            }
        });

        bEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                int[] rows = jxTable.getSelectedRows();
                // Edit works on exactly one selected row; zero or several selected rows make the
                // click do nothing.
                if (rows.length != 1) {
                    return;
                }

                DataRow entry = (DataRow) tableModel.getRow(rows[0]);

                if (selectionHandler == null) {
                    try {
                        // The row is validated through TableDispatcher before the dialog opens; on
                        // failure the exception is shown, the cursor reset, and no dialog appears.
                        TableDispatcher.validateRow(tblName, entry);
                    } catch (AppException ex) {
                        app.showException(ex);
                        app.resetCursor();
                        return;
                    }

                    new TypeEditDialog(app, tableKey, entry, new ResultListener() {
                        @Override
                        public void onResult(Object newValue) {
                            // After editing, the table reloads with the filter field's current
                            // text and regains focus.
                            applyFilter((DataRow) newValue);
                            jxTable.requestFocus();
                        }
                    }).setVisible(true);
                    repaint();
                } else {
                    showBusy();
                    // Validation is skipped when the handler reports it is already editing this
                    // entry; on failure showReady still runs before returning, so the wait cursor
                    // does not stay on.
                    if (!selectionHandler.isEditing(entry)) {
                        try {
                            TableDispatcher.validateRow(tblName, entry);
                        } catch (AppException ex) {
                            app.showException(ex);
                            showReady();
                            return;
                        }
                    }

                    selectionHandler.showEntry(entry);
                    showReady();
                }
            }

        });

        infoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                TableMenus.showRowLimitDialog(app, tableModel, jxTable);
            }
        });

        // buildPopupMenu is called twice, once with the settings button and once with null; only
        // the second result is passed to bindToolbar along with the toolbar buttons and their
        // labels.
        TableMenus.buildPopupMenu(app, tableModel, bSettings);

        TableMenus.installColumnReorder(app, tableModel);

        TableMenus.bindToolbar(jxTable, TableMenus.buildPopupMenu(app, tableModel, null),
                bAdd, lblAdd, bDel, lblDel, bEdit, lblEdit, bSettings, lblSettings);

        // The double-click listener returned for the table, linked to the edit button, is kept in
        // mouseHandler.
        mouseHandler = TableMenus.addDoubleClickListener(jxTable, bEdit);
    }

    /**
     * Set in the constructor right after initComponents; every translation, cursor and message
     * call in this class goes through it.
     */
    AppState app;

    /**
     * Description column.
     */
    private static String displayColumn = "bez";

    /**
     * Determines which table is used.
     */
    public static String tableKey = "bibl_dict_status";

    /**
     * View id handed to the table model.
     */
    public static int viewId = 0;

    /**
     * Loads the table right away in the constructor.
     */
    private static boolean autoLoad = false;

    // declarations of the objects employed in the "view".
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton addButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTextField filterField;
    private javax.swing.JTable table;

}
