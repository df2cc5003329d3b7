/*
 * Builds a Swing list panel over the footer dictionary table. The constructor lays out widgets and
 * translates titles and tooltips; initModel then creates a DataTableModel, loads it through
 * applyFilter and wires the add, edit, delete and row-limit buttons. Every load goes through
 * reload, which pushes the current text filter and a row limit into the model and then updates the
 * count label and info button. Add and edit either open a ColumnDialog or, once bind has supplied
 * a ListenerCallbacks handler, delegate to it. setMainListener redirects double-click and Enter to
 * an EntryEditDialog.
 */
package obviza.article.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TableTemplate;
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

/**
 * List panel for the footerId table with add, edit, delete, text filter and row-limit controls.
 * Titles, footerId, mode and rowLimit are static, so every instance shares them.
 */
public class FooterPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application context for translation, cursors, dialogs and error display; it is stored after
     * initComponents but before any step that translates.
     */
    AppState app;
    /**
     * Set by bind; while null, add and edit open their own ColumnDialog.
     */
    ListenerCallbacks handler;
    /**
     * Set by setMainListener; when present, a newly added value goes to it instead of refiltering
     * this panel.
     */
    EntryEditDialog mainListener;
    /**
     * Double-click listener returned by TableMenus in initModel, kept so setMainListener can
     * remove it.
     */
    private MouseListener mouseListener;
    /**
     * Table name used for the model, validation, deletion, dialogs and getTitle; it is public and
     * static, so a change affects every instance.
     */
    public static String footerId = "dict_footer";
    /**
     * Passed as the mode argument to each new DataTableModel.
     */
    public static int mode = 1;
    /**
     * Column given to the formatter when getRowLabel builds a label.
     */
    private static String descColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * SQL expression that applyFilter matches against the filter text, so a term found in the
     * concatenation of the five columns selects the row.
     */
    private static String textExpression = "CONCAT(bez,col1,col2,col3,col4)";
    /**
     * These static titles are rewritten by initTitles on every construction, so the panel built
     * last sets them for all instances.
     */
    public static String pluralTitle;
    public static String newTitle;
    public static String singularTitle;
    /**
     * Created in initModel and null until then, so reload and getSelectedItem depend on initModel
     * having run.
     */
    DataTableModel model;

    /**
     * Raw list of filter clauses given to model.setFilter. It is null when the filter field is
     * blank; otherwise it holds the single LIKE clause built by applyFilter.
     */
    private java.util.List filters = null;

    /**
     * Requires app to be set, since every title comes from app.translate.
     */
    private void initTitles() {
        FooterPanel.pluralTitle = app.translate("Fußzeilen");
        FooterPanel.singularTitle = app.translate("Fußzeile");
        FooterPanel.newTitle = app.translate("Neue Fußzeile");
    }

    /**
     * Shared row limit used by applyFilter, setFilter and the reload after a delete, and passed to
     * the LimitDialog; it starts at -1.
     */
    static int rowLimit = -1;
    /**
     * Becomes true at the end of the constructor; display reports it and prepare checks it before
     * building the model.
     */
    private boolean initialized = false;

    /**
     * Each call returns a new TableTemplate, so every add starts from its own record.
     */
    final DataRow createEntry() {
        return new TableTemplate();
    }

    /**
     * Order matters here. initComponents creates the widgets the later steps fill, and app must be
     * stored before initTitles and setTooltips translate. initTitles must also precede
     * hideButtons, which receives pluralTitle.
     */
    public FooterPanel(AppState app) {
        initComponents();
        this.app = app;
        initTitles();
        setTooltips();
        initModel();
        bindListeners();
        DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, table, FooterPanel.pluralTitle, this);
        initialized = true;
    }

    /**
     * A record whose getIndex() is 0 is labelled with newTitle. Any other record goes through the
     * footer table's formatter on the bez column, and these labels form the lines of the delete
     * prompt.
     */
    @Override
    public String getRowLabel(DataRow param) {
        if (param.getIndex() == 0) {
            return FooterPanel.newTitle;
        } else {
            return TableFactory.getFormatter(app, footerId).format(param, descColumn);
        }
    }

    /**
     * Besides tooltips, this styles every toolbar button and sets the add button's text. It also
     * clears the placeholder text that initComponents put in the filter field.
     */
    private void setTooltips() {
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

    private void bindListeners() {
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
            }
        });
    }

    /**
     * Creates and lays out the widgets. The four-row placeholder table model and the filter text
     * set here are later replaced by initModel and setTooltips.
     */
    private void initComponents() {
        buttonGroup = new javax.swing.ButtonGroup();
        buttonPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        tableScroll = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        countLabel = new javax.swing.JLabel();
        settingsButton = new javax.swing.JButton();
        filterLabel = new javax.swing.JLabel();
        filterField = new javax.swing.JTextField();
        printButton = new javax.swing.JButton();
        exportButton = new javax.swing.JButton();
        pdfButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        infoButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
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
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        tableScroll.setViewportView(table);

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
        // Refresh clears the filter text and reloads through resetFilter.
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFilter(evt);
            }
        });

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // Puts the toolbar in one row above the scroll pane; a flexible gap pushes the count label
        // and the info and settings buttons to the right edge.
        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(buttonPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                        .addGroup(buttonPanelLayout.createSequentialGroup()
                                                .addComponent(addButton)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(filterLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(countLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                                .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                        .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(filterLabel)
                                                .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(countLabel)))
                                .addGap(13, 13, 13)
                                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // The panel itself holds only buttonPanel, stretched in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void bind(ListenerCallbacks handler) {
        // A non-null handler makes add and edit delegate to it instead of opening a ColumnDialog;
        // delete passes it to deleteAll.
        this.handler = handler;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with the current filter list and the shared rowLimit; unlike applyFilter, it does
     * not re-read the filter field.
     */
    @Override
    public void setFilter(DataRow rec) {
        reload(rec, rowLimit);
    }

    /**
     * Clearing the field first makes applyFilter build no clause, so the model reloads unfiltered.
     */
    private void resetFilter(java.awt.event.ActionEvent evt) {
        filterField.setText("");
        applyFilter(null);
    }

    /**
     * Sets the wait cursor on both the application and the table; hideBusy restores both, so
     * callers pair the two around work such as handler.handle.
     */
    @Override
    public void showBusy() {
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Reports whether construction has finished.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Returns the table identifier, not the translated title that toString gives.
     */
    @Override
    public String getTitle() {
        return FooterPanel.footerId;
    }

    /**
     * Only a count of zero triggers a reload; any other value is ignored.
     */
    @Override
    public void handleAction(int max) {
        if (max == 0) {// kein Eintrag
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        if (!initialized) {
            initModel();
            initialized = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return iconPath;
    }

    /**
     * Delegates to TableMenus with the table and model to resolve the selected row.
     */
    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(app, table, model);
    }

    /**
     * Returns the static title, so every instance reports whichever translation was set last.
     */
    public String getPluralTitle() {
        return FooterPanel.pluralTitle;
    }

    @Override
    public String toString() {
        return getPluralTitle();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    /**
     * Only moves focus to the table; data is reloaded through reload or applyFilter instead.
     */
    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Switches the panel to work for the given dialog. The double-click listener from initModel is
     * removed, double-click and Enter go to mainListener, and the print, export and PDF buttons
     * are hidden. Call this after construction, because mouseListener is assigned in initModel.
     */
    public void setMainListener(EntryEditDialog mainListener) {
        this.mainListener = mainListener;
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, mainListener);
        TableMenus.addEnterKeyListener(table, mainListener);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    /**
     * Passes a ListSelectionModel mode straight to the table; delete acts on several selected
     * rows, while edit needs exactly one.
     */
    public void setSelectionMode(int i){
        table.setSelectionMode(i);
    }
    
    final void applyFilter(DataRow rec) {
        // Reset first, so a blank field leaves filters null and the reload is unfiltered.
        filters = null;
        // Surrounding whitespace is dropped, so a field holding only spaces gives no filter. For
        // the text ab'c, the clause reads CONCAT(bez,col1,col2,col3,col4) like '%ab''c%'.
        String filterText = filterField.getText().trim();
        if (!filterText.isEmpty()) {
            // quotes are doubled so the text stays inside the SQL literal
            String filter = FooterPanel.textExpression + " like " + "'%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters = new ArrayList();
            filters.add(filter);
        }
        reload(rec, rowLimit);
    }

    /**
     * Pushes filters and the given limit into the model and notifies listeners. An AppException is
     * shown to the user, and the count label and info button are still updated from whatever rows
     * the table then holds.
     */
    public void reload(DataRow rec, int rowLimit) {
        try {
            model.setFilter(filters, rowLimit);
            model.fireTableDataChanged();
        } catch (AppException te) {
            this.app.showException(te);
        }
        // Shows the table's current row count formatted by TextFormat inside brackets, for example
        // [12] for twelve rows.
        countLabel.setText("[" + (TextFormat.formatLong(this.app, table.getRowCount())) + "]");
        // The info button appears only while the model reports its row limit reached; clicking it
        // opens the LimitDialog.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Called from the constructor, and from prepare while initialized is false; each call
     * registers new listeners on the buttons.
     */
    private void initModel() {
        // This local String shadows the JTable field; validateRow and deleteAll below receive the
        // table name, not the component.
        String table = FooterPanel.footerId;
        // The JTable field is reached through this.table because the local String hides it; the
        // listeners below use localTable.
        JTable localTable = this.table;
        String addTooltip = app.translate("hinzufuegen");
        String delTooltip = app.translate("loeschen");
        String editTooltip = app.translate("aendern");
        String localTooltip = app.translate("einstellungen");

        // Model for the footer table in the shared mode, bound to localTable.
        model = new DataTableModel(this.app, table, mode, localTable);
        // Runs before the model is attached, so the count that reload writes still reflects the
        // placeholder rows from initComponents.
        applyFilter(null);
        localTable.setModel(model);
        model.updateColumnWidths();
        // Written again now that the table shows the model's rows.
        countLabel.setText("[" + (TextFormat.formatLong(this.app, localTable.getRowCount())) + "]");

        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Without a handler, the add dialog opens on a new createEntry record; with one,
                // the record is handed over between showBusy and hideBusy.
                if (handler == null) {
                    new ColumnDialog(app, FooterPanel.footerId, createEntry(), new ResultListener() {
                        @Override
                        public void onResult(Object val) {
                            // With mainListener set, the footer dictionaries are reloaded before
                            // the new value goes to the edit dialog. Otherwise the list is
                            // refiltered and focus returns to the table.
                            if (mainListener != null) {
                                TableDispatcher.reloadDicts(FooterPanel.footerId);
                                mainListener.applyValue(val);
                            } else {
                                applyFilter((DataRow) val);
                                localTable.requestFocus();
                            }
                        }
                    }).setVisible(true);
                    repaint();
                } else {
                    showBusy();
                    handler.handle(createEntry());
                    hideBusy();
                }
            }
        });

        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // With no selection, an error is shown and the action stops before any prompt.
                int[] rows = localTable.getSelectedRows();
                if (rows.length == 0) {
                    app.showError(app.translate("bitte_waehlen_sie_eine_zeile_aus."));
                    return;
                }
                java.util.List<DataRow> list = new java.util.ArrayList();
                String all = "";
                for (int row : rows) {
                    DataRow rec = (DataRow) model.getRow(row);
                    // Null rows are skipped, so they appear neither in the prompt nor in the list
                    // passed to deleteAll.
                    if (rec != null) {
                        list.add(rec);
                        all += ("\n" + getRowLabel(rec));
                    }
                }
                String q = app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
                q += "\n" + all;
                // Only Yes continues; repaint runs whatever the answer.
                int ret = app.askConfirmation(null, q, app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
                repaint();
                if (ret != JOptionPane.YES_OPTION) {
                    return;
                }
                // When deleteAll returns false, the list is left as it was, without a reload.
                if (RecordActions.deleteAll(table, list, handler)) {
                    reload(null, rowLimit);
                }
            }
        });

        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                int[] rows = localTable.getSelectedRows();
                // Edit needs exactly one selected row; zero or several rows end the action
                // silently, whereas delete shows a message.
                if (rows.length != 1) {
                    return;
                }
                int row = rows[0];
                DataRow rec = (DataRow) model.getRow(row);
                // Without a handler, the record must pass validateRow before the dialog opens; a
                // failure is shown and the cursor reset.
                if (handler == null) {
                    try {
                        TableDispatcher.validateRow(table, rec);
                    } catch (AppException te) {
                        app.showException(te);
                        app.resetCursor();
                        return;
                    }
                    new ColumnDialog(app, FooterPanel.footerId, rec, new ResultListener() {
                        @Override
                        public void onResult(Object val) {
                            // The row returned by the dialog is passed to applyFilter, which
                            // reloads using the current filter text.
                            applyFilter((DataRow) val);
                            localTable.requestFocus();
                        }
                    }).setVisible(true);
                    repaint();
                } else {
                    showBusy();
                    // With a handler, validateRow runs only for records the handler says it cannot
                    // handle, and those that pass are still given to handle. hideBusy runs on both
                    // the failure and success paths.
                    if (!handler.canHandle(rec)) {
                        try {
                            TableDispatcher.validateRow(table, rec);
                        } catch (AppException te) {
                            app.showException(te);
                            hideBusy();
                            return;
                        }
                    }
                    handler.handle(rec);
                    hideBusy();
                }
            }
        });
        infoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The info button opens the row-limit dialog and passes it the shared rowLimit.
                new LimitDialog(app, new ResultListener() {
                    @Override
                    public void onResult(Object val) {
                        // After the limit dialog returns, this reloads with -1 rather than
                        // rowLimit.
                        reload(null, -1);
                        localTable.requestFocus();
                    }
                },
                FooterPanel.rowLimit
                ).setVisible(true);
                repaint();
            }
        });
        // Popup menu for the settings button, built from the model.
        TableMenus.buildPopupMenu(app, model, settingsButton);
        TableMenus.installColumnReorder(app, model);
        // A second popup, built without a button, is bound to the table together with the toolbar
        // buttons and their translated tooltips.
        TableMenus.bindToolbar(localTable, TableMenus.buildPopupMenu(app, model, null), addButton, addTooltip, deleteButton, delTooltip, editButton, editTooltip, settingsButton, localTooltip);
        // Double-clicks on the table are routed to the edit button; the returned listener is kept
        // so setMainListener can remove it.
        mouseListener = TableMenus.addDoubleClickListener(localTable, editButton);
    }
    /**
     * Widgets created in initComponents; none exists before the constructor's first call.
     */
    private javax.swing.JButton addButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    private javax.swing.JScrollPane tableScroll;
}
