/*
 * Swing panel that lists the rows of the module named in moduleName in a table backed by a
 * DataTableModel, with a toolbar to add, edit, delete and refresh rows, a text filter, and print,
 * export and pdf buttons. The constructor only builds and labels the widgets. The table model and
 * most button listeners are created by initTable, which runs once through prepare, through
 * ensureInitialized, or in the constructor when eagerInit is set. Filtering goes from applyFilter,
 * which turns the field text into a LIKE clause in filterClauses, to reload, which passes that
 * clause and a row limit to the model and then updates the count label and the info button. Add
 * and edit open an ExpenseDialog when no owner is bound, and go through owner.openTab once bind
 * has set one.
 */
package obviza.article.ui2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Expense;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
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
 * Main panel for display and editing of ausgaben.
 */
public class ExpenseListPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Used for translating labels, showing errors and cursors, and formatting the row count.
     */
    AppState session;
    /**
     * Set by bind. While it is null, add and edit open an ExpenseDialog in place; otherwise they
     * open tabs through it. It is passed to RecordActions.deleteAll as well, null or not.
     */
    ListenerCallbacks owner;
    /**
     * When non-null, a row created through the add dialog goes to delegate.applyValue after
     * TableDispatcher.reloadDicts, and this table is not reloaded.
     */
    EntryEditDialog delegate;
    private MouseListener mouseListener;
    /**
     * Public, static and mutable, so every instance shares it. It names the module for the table
     * model, the formatters, the dialogs and getTitle.
     */
    public static String moduleName = "ausgabe";
    public static int viewId = 0;
    /**
     * Column whose formatted value getRowLabel returns for rows whose index is not 0.
     */
    private static String idColumn = "objnummer";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * SQL expression that joins fifteen columns with no separator between them, which applyFilter
     * compares with LIKE. A term therefore matches text anywhere in the joined value, even across
     * the edge of two adjacent columns: a bez ending in "ab" followed by a kat starting with "cd"
     * matches "abcd".
     */
    private static String searchColumns = "CONCAT("
            + "objnummer" + ","
            + "bez" + ","
            + "kat" + ","
            + "subkat" + ","
            + "rstatus_bez" + ","
            + "zahlm" + ","
            + "konto_nr" + ","
            + "konto_bez" + ","
            + "lieferant_nr" + ","
            + "lieferant_bez" + ","
            + "extnum" + ","
            + "bemerkung" + ","
            + "zusatzfeld_1" + ","
            + "zusatzfeld_2" + ","
            + "zusatzfeld_3" + ""
            + ")";
    /**
     * The three labels are static and are overwritten by loadLabels in each constructor, so all
     * instances show the text translated by the most recently constructed panel's session.
     */
    public static String expensesLabel;
    public static String expenseLabel;
    public static String newExpenseLabel;
    /**
     * Null until initTable runs, so reload, applyFilter and everything that calls them need
     * initialization first.
     */
    DataTableModel tableModel;
    /**
     * Null means no filter. Otherwise it is a one-element list holding the LIKE clause, and each
     * applyFilter call rebuilds it.
     */
    private java.util.List filterClauses = null;
    /**
     * Default limit passed to reload. After the limit dialog, reload is called with -1 in its
     * place.
     */
    static int rowLimit = 50;
    /**
     * False, so the constructor leaves initTable to prepare or ensureInitialized.
     */
    private static boolean eagerInit = false;
    /**
     * Guards initTable so that its listeners are added only once. display() reports it.
     */
    private boolean initialized = false;

    private void loadLabels() {
        expensesLabel = session.translate("ausgaben");
        expenseLabel = session.translate("Ausgabe");
        newExpenseLabel = session.translate("Neue Ausgabe");
    }

    /**
     * A new, empty Expense. The add action hands it to the ExpenseDialog or to owner.openTab.
     */
    final Expense createItem() {
        return new Expense();
    }

    /**
     * Loads no data unless eagerInit is set.
     */
    public ExpenseListPanel(AppState session) {
        createComponents();
        // session is set before loadLabels and configureButtons, which both translate through it.
        // The components must already exist, since those calls configure them. hideButtons
        // receives expensesLabel, so loadLabels has to come before it.
        this.session = session;
        loadLabels();
        configureButtons();
        registerListeners();
        DocumentPropertiesDialog.hideButtons(
                session, printButton, exportButton, pdfButton, table, expensesLabel, this);
        if (eagerInit) {
            // eager init
            initTable();
            initialized = true;
        }
    }

    /**
     * A row whose getIndex() is 0 gets the translated "Neue Ausgabe" label. Any other row is
     * formatted through formatters created for moduleName on each call, using the idColumn value.
     * The delete confirmation and ExpenseTabPanel.getTabTitle both use this text.
     */
    @Override
    public String getRowLabel(DataRow row) {
        if (row.getIndex() == 0) {
            return newExpenseLabel;
        } else {
            return TableFactory.createFormatters(session, moduleName).formatCell(row, idColumn);
        }
    }

    /**
     * Replaces the fixed German texts and the placeholder filter text set in createComponents with
     * translated ones. The receive tooltip comes from Messages.get rather than session.translate.
     */
    private void configureButtons() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
        addButton.setText(session.translate("hinzufuegen"));
        editButton.setToolTipText(session.translate("aendern"));
        deleteButton.setToolTipText(session.translate("loeschen"));
        refreshButton.setToolTipText(session.translate("aktualisieren"));
        // Three leading spaces keep the label apart from the receive button. The colon is appended
        // after the translation.
        filterLabel.setText("   " + session.translate("filterbegriff") + ":");
        receiveButton.setToolTipText(Messages.get("artikel_erhalten"));
        filterField.setText("");
        printButton.setToolTipText(session.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(session.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(session.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(session.translate("tabelleneinstellungen"));
    }

    private void registerListeners() {
        FilterBinder.bind(this, filterField, 0);
        table.getSelectionModel()
             .addListSelectionListener(new ListSelectionListener() {
                 @Override
                 public void valueChanged(ListSelectionEvent e) {
                 }
             });
    }

    /**
     * Creates every widget before the constructor configures them, and wires the refresh and
     * receive buttons. The add, edit, delete and info buttons get their listeners later, in
     * initTable.
     */
    private void createComponents() {
        buttonGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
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
        receiveButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName("");

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder four-by-four model, used until initTable installs tableModel.
        table.setModel(
                new javax.swing.table.DefaultTableModel(
                        new Object[][]{
                            { null, null, null, null },
                            { null, null, null, null },
                            { null, null, null, null },
                            { null, null, null, null }
                        },
                        new String[]{
                            "Title 1", "Title 2", "Title 3", "Title 4"
                        }
                )
        );
        // With auto resize off, columns keep the widths that tableModel.updateColumnWidths sets,
        // and the scroll pane scrolls sideways when they exceed the view.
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
        // Refresh clears the filter field and reloads through resetFilter.
        refreshButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetFilter(evt);
            }
        });

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        receiveButton.setIcon(new ImageIcon(getClass().getResource("/stock_in_24.png"))); // NOI18N
        receiveButton.setFocusPainted(false);
        // The receive button opens the receipt dialog for the single selected row, through
        // editSelected.
        receiveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editSelected(evt);
            }
        });

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // (PREFERRED_SIZE, 34, PREFERRED_SIZE) fixes a button at 34 px. The gap sized up to Short.MAX_VALUE pushes the count label,
        // info button and settings button to the right edge.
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
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(receiveButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(filterLabel)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE
                                                        )
                                                        .addComponent(countLabel)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                )
                                        )
                                .addContainerGap()
                        )
        );
        // Vertically, the toolbar row sits 14 px below the top. Its buttons are 34 px high, and
        // the filter label, filter field and count label share a baseline. A 13 px gap follows,
        // and the scroll pane takes all remaining height, at least 184 px.
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING,
                                contentPanelLayout.createSequentialGroup()
                                        .addGap(14, 14, 14)
                                        .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING,
                                                                        false)
                                                                .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                                .addGroup(GroupLayout.Alignment.TRAILING,
                                                                        contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(receiveButton, GroupLayout.PREFERRED_SIZE, 34,
                                                                                        GroupLayout.PREFERRED_SIZE
                                                                                )
                                                                )
                                                        )
                                                )
                                                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(filterLabel)
                                                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(countLabel)
                                                )
                                        )
                                        .addGap(13, 13, 13)
                                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                                        .addContainerGap()
                        )
        );

        // The outer layout stretches contentPanel to fill this panel in both directions.
        GroupLayout panelLayout = new GroupLayout(this);
        this.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        panelLayout.setVerticalGroup(
                panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Bind this panel to a host
     *
     * @param owner the host's listener
     */
    @Override
    public void bind(ListenerCallbacks owner) {
        this.owner = owner;
    }

    /**
     * Get the panels frame component.
     *
     * @return the Component
     */
    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with the clause already stored in filterClauses. The filter field is not read again
     * here.
     */
    @Override
    public void setFilter(DataRow row) {
        reload(row, rowLimit);
    }

    // ==================================
    private void resetFilter(ActionEvent evt) {
        filterField.setText("");
        // Reloads with the emptied field, so there is no filter clause and the normal rowLimit
        // limit applies.
        applyFilter(null);
    }

    /**
     * Does nothing unless exactly one row is selected. That row is cast to Expense, so the model
     * must hold Expense rows. When the receipt dialog reports a result, the table reloads with the
     * stored filter and rowLimit.
     */
    private void editSelected(ActionEvent evt) {
        int[] rows = table.getSelectedRows();
        if (rows.length != 1) {
            return;
        }
        Expense row = (Expense) tableModel.getRow(rows[0]);
        new ArticleReceiptDialog(new ResultListener() {
            @Override
            public void onResult(Object result) {
                reload(null, rowLimit);
            }
        }, row).setVisible(true);
    }

    /**
     * Is called when a (lengthy) process is started.
     */
    @Override
    public void showBusy() {
        session.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Is called when a (lengthy) process has ended.
     */
    @Override
    public void hideBusy() {
        session.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Returns false until initTable has run.
     */
    @Override
    public boolean display() {
        return initialized;
    }

    /**
     * Get the panel's title
     *
     * @return the title string
     */
    @Override
    public String getTitle() {
        return moduleName;
    }

    /**
     * Reloads the table once no tabs are left.
     *
     * @param tabCount
     */
    @Override
    public void handleAction(int tabCount) {
        if (tabCount == 0) {
            applyFilter(null);
        }
    }

    /**
     * Same once-only guard as ensureInitialized.
     */
    @Override
    public void prepare() {
        if (!initialized) {
            initTable();
            initialized = true;
        }
    }

    /**
     * Get the panel
     *
     * @return the panel
     */
    @Override
    public JPanel getPanel() {
        return this;
    }

    /**
     * Get the name of the icon to be shown in menu
     *
     * @return the icon's filename
     */
    @Override
    public String getIconPath() {
        return statusIconPath;
    }

    /**
     * Get currently selected items
     *
     * @return DataRow or List of rows
     */
    @Override
    public Object getSelectedItem() {
        // TableMenus decides whether a single row or a list comes back.
        return TableMenus.getSelectedRow(session, table, tableModel);
    }

    /**
     * Get the panel's label
     *
     * @return the label string
     */
    public String getPanelTitle() {
        return expensesLabel;
    }

    @Override
    public String toString() {
        return (getPanelTitle());
    }

    /**
     * Focuses the filter field so typing goes straight into it.
     */
    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Read Filter from input field and apply to table
     *
     * @param selectedRow row to be selected
     */
    final void applyFilter(DataRow selectedRow) {
        filterClauses = null;
        String pattern = filterField.getText()
                                    .trim();
        if (!pattern.isEmpty()) {
            // escape the input before embedding it in the SQL string literal
            pattern = pattern.replace("\\", "\\\\").replace("'", "''");
            // add wildcard before and after
            pattern = searchColumns + " like '%" + pattern + "%'";
            filterClauses = new ArrayList<>();
            filterClauses.add(pattern);
        }
        reload(selectedRow, rowLimit);
    }

    /**
     * Apply query where clause and reload
     */
    public void reload(DataRow selectedRow, int limit) {
        try {
            tableModel.setFilter(filterClauses, limit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            session.showException(ex);
        }
        // The count is formatted through TextFormat with the session, and is shown in square
        // brackets, for example [50].
        countLabel.setText("[" + TextFormat.formatLong(session, table.getRowCount()) + "]");
        // The info button, which opens the limit dialog, stays visible only while the model
        // reports that the limit was reached.
        if (tableModel.isRowLimitReached()) {
            // more rows may be available
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Order matters here. The model must exist before applyFilter loads data. The table is
     * switched to the model afterwards, and column widths and the count are set only once the
     * model is in place. Each call adds new listeners to the buttons, so it runs only behind the
     * initialized guard.
     */
    private void initTable() {
        // The module name is read from the static field once, here. Validation and deleting use
        // this copy, while the add listener reads moduleName when clicked.
        final String module = moduleName;
        final JTable localTable = table;
        final JButton localAddBtn = addButton;
        final String btnAddTip = session.translate("hinzufuegen");
        final JButton localDelBtn = deleteButton;
        final String btnDelTip = session.translate("loeschen");
        final JButton localEditBtn = editButton;
        final String btnEdtTip = session.translate("aendern");
        final JButton localSetBtn = settingsButton;
        final String btnSetTip = session.translate("einstellungen");
        final JLabel localCountLabel = countLabel;
        tableModel = new DataTableModel(session, module, viewId, localTable);
        applyFilter(null);
        localTable.setModel(tableModel);
        tableModel.updateColumnWidths();
        // The reload inside applyFilter counted rows while the table still held the placeholder
        // model, so the count is recomputed after setModel.
        localCountLabel.setText("[" + TextFormat.formatLong(session, localTable.getRowCount()) + "]");

        //---------------------------------------
        // Add listeners
        //---------------------------------------
        // Add listener
        localAddBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // With no owner bound, the new item is edited in an ExpenseDialog. The result is
                // either passed on to delegate or reloaded here and selected through applyFilter.
                if (owner == null) {
                    new ExpenseDialog(session, moduleName, createItem(), new ResultListener() {
                        @Override
                        public void onResult(Object result) {
                            if (delegate != null) {
                                TableDispatcher.reloadDicts(moduleName);
                                delegate.applyValue(result);
                            } else {
                                applyFilter((DataRow) result); // reload with the current filter
                                localTable.requestFocus();
                            }
                        }
                    }
                    ).setVisible(true);
                    repaint();
                } else {
                    // With an owner, the empty item is opened as a tab, with the wait cursor shown
                    // around the call.
                    showBusy();
                    owner.openTab(createItem());
                    hideBusy();
                }
            }
        }
        );

        // Delete listener
        localDelBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // An empty selection shows an error and deletes nothing.
                int[] rows = localTable.getSelectedRows();
                if (rows.length == 0) {
                    session.showError(session.translate("bitte_waehlen_sie_eine_zeile_aus."));
                    return;
                }
                java.util.List items = new ArrayList();
                String text = "";
                for (int i = 0; i < rows.length; i++) {
                    int row = rows[i];
                    DataRow item = (DataRow) tableModel.getRow(row);
                    // Rows for which the model returns null are left out of both the delete list
                    // and the prompt.
                    if (item != null) {
                        items.add(item);
                        text += "\n" + getRowLabel(item);
                    }
                }
                // The prompt is followed by one line per row, each holding the title from
                // getRowLabel.
                text = session.translate("wollen_sie_wirklich_folgende_objekte_loeschen") +
                        "\n" + text;
                // Because each label line starts with its own line break, a blank line separates
                // the prompt from the first label. Any answer other than YES, including closing
                // the dialog, cancels the delete.
                int ans = session.askConfirmation(null, text, session.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
                repaint();
                if (ans != JOptionPane.YES_OPTION) {
                    return;
                }
                // The table reloads only when RecordActions.deleteAll reports success.
                if (RecordActions.deleteAll(module, items, owner)) {
                    reload(null, rowLimit);
                }
            }
        }
        );

        // Edit listener
        localEditBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Editing needs exactly one selected row. Any other count returns silently, with
                // no message.
                int[] rows = localTable.getSelectedRows();
                if (rows.length != 1) {
                    return;
                }
                Expense row = (Expense) tableModel.getRow(rows[0]);
                // Without an owner, the row is validated before the dialog opens. If validation
                // throws, the error is shown, the cursor is reset, and no dialog appears.
                if (owner == null) {
                    try {
                        TableDispatcher.validateRow(module, row);
                    } catch (AppException ex) {
                        session.showException(ex);
                        session.resetCursor();
                        return;
                    }

                    new ExpenseDialog(session, moduleName, row, new ResultListener() {
                        @Override
                        public void onResult(Object result) {
                            applyFilter((DataRow) result); // reload with the current filter
                            localTable.requestFocus();
                        }
                    }
                    ).setVisible(true);
                    repaint();
                } else {
                    // With an owner, only a row that has no tab yet is validated. A row already
                    // open in a tab goes straight to openTab. hideBusy runs on both the failure
                    // and the success path.
                    showBusy();
                    boolean contains = owner.hasTab(row);
                    if (!contains) {
                        try {
                            TableDispatcher.validateRow(module, row);
                        } catch (AppException ex) {
                            session.showException(ex);
                            hideBusy();
                            return;
                        }
                    }
                    owner.openTab(row);
                    hideBusy();
                }
            }
        }
        );

        // Limit dialog listener
        infoButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The current rowLimit is handed to the dialog. The result object is ignored, and
                // the reload keeps the stored filterClauses.
                new LimitDialog(session, new ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        // After the limit dialog, the table reloads with -1 in place of rowLimit.
                        reload(null, -1);
                        localTable.requestFocus();
                    }
                }, rowLimit
                ).setVisible(true);
                repaint();
            }
        }
        );

        //---------------------------------------
        // Set popup menu listener
        //---------------------------------------
        TableMenus.buildPopupMenu(session, tableModel, localSetBtn);
        TableMenus.installColumnReorder(session, tableModel);
        TableMenus.bindToolbar(
                localTable, TableMenus.buildPopupMenu(session, tableModel, null), localAddBtn,
                btnAddTip, localDelBtn, btnDelTip, localEditBtn, btnEdtTip, localSetBtn, btnSetTip);
        //---------------------------------------
        // Set double click listener for edit
        //---------------------------------------
        mouseListener = TableMenus.addDoubleClickListener(localTable, localEditBtn);
    }

    /**
     * Same guard as prepare. ExpenseTabPanel.refreshList calls it to load the table on first use.
     */
    void ensureInitialized() {
        if (!initialized) {
            initTable();
            initialized = true;
        }
    }

    // Variable declarations - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JButton receiveButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton addButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JTable table;
    private javax.swing.JTextField filterField;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JScrollPane scrollPane;
    // End of variables declaration//GEN-END:variables

}
