/*
 * Lists rows of the test_test table in a JTable, filters them by free text and a status combo, and
 * drives the add, edit, delete, release and rate actions through small listeners in this package.
 * The constructor builds the widgets, texts and the listeners that work without data. setupModel
 * runs once, at construction when autoLoad is set or else on the first prepare call; it creates
 * the DataTableModel and attaches the remaining button listeners. Each reload goes through
 * applyFilters, which rebuilds the condition list from the two controls, and then loadRows, which
 * hands that list and a row limit to the model. The listeners read package-visible fields such as
 * model, handler and table directly.
 */
package obviza.assignment.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import obviza.b.u.b.evaluation.EvaluationDialog;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dict.TableDispatcher;
import obviza.dict.TestDao;
import obviza.dictionary.TaskResult;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class TestPanel extends javax.swing.JPanel implements DialogContent, TreeItemContent, CellEditorView, Lifecycle, TabHost {
    /**
     * Supplies translations, dialogs, cursors and error display to this panel and to its
     * listeners.
     */
    AppState app;
    /**
     * Set by bind. The add and edit handlers do nothing while it is null, and EditListener checks
     * for and opens tabs through it.
     */
    ListenerCallbacks handler;
    /**
     * Holds the listener that TableMenus.addDoubleClickListener returns when setupModel wires the
     * table.
     */
    private MouseListener tableMouseListener;
    /**
     * Table name passed to the model, the delete and edit listeners, validateRow and the
     * evaluation dialog, and also returned as the panel title.
     */
    public static String tableName = "test_test";
    /**
     * Mode value passed unchanged to the DataTableModel constructor in setupModel.
     */
    public static int mode=0;
    /**
     * Column whose formatted value follows testLabel in getRowLabel, and so also appears in the
     * delete confirmation text.
     */
    private static String keyField = "objnummer";
    /**
     * Returned by getIconPath.
     */
    private static String iconPath = "16_16/status2_16.png";
    /**
     * SQL expression that concatenates every searchable column, with each one wrapped in
     * COALESCE(col,'') so a null becomes an empty string. applyFilters appends a LIKE clause to
     * it.
     */
    private static String searchColumns = "CONCAT(COALESCE(objnummer,'')," +
        "COALESCE(create_ben,''),COALESCE(update_ben,''),COALESCE(bez,''),COALESCE(notiz,'')," +
        "COALESCE(ben_nr,''),COALESCE(ben_anrede,''),COALESCE(ben_name1,''),COALESCE(ben_name2,''),COALESCE(ben_name3,''),COALESCE(ben_gruppe,''),COALESCE(ben_anzeigename,''),COALESCE(ben_loginname,''),COALESCE(gilt_ab,''),COALESCE(gilt_bis,'')," +
        "COALESCE(set_nr,''),COALESCE(set_bez,''),COALESCE(set_kat,''),COALESCE(set_subkat,''),COALESCE(set_bes,''))";
    /**
     * Static labels that each constructor reassigns. toString and getRowLabel read them, so they
     * are null until a TestPanel has been created.
     */
    public static String allTestsLabel, testLabel, newTestsLabel;
    /**
     * Created only in setupModel. loadRows and the listeners read it, so it stays null until
     * prepare runs unless autoLoad is set.
     */
    DataTableModel model;
    /**
     * SQL conditions that each applyFilters call builds fresh. Calls that go straight to loadRows,
     * such as setFilter, DeleteListener and SettingsCallback, reuse the list as it stands.
     */
    private List filters = null;
    /**
     * Static and so shared by every TestPanel: it is the usual maximum number of rows loaded and
     * the starting value of the limit dialog.
     */
    static int rowLimit = 50;
    /**
     * When true, the constructor builds the model at once. As set, loading waits for prepare.
     */
    private static boolean autoLoad = false;
    /**
     * Becomes true after setupModel has run. It stops prepare from creating a second model and
     * attaching the button listeners twice, and display returns it.
     */
    private boolean loaded = false;
 
    /**
     * Must run before setupTexts and hideButtons, which read newTestsLabel and allTestsLabel.
     */
    private void initLabels() {
        allTestsLabel = Messages.get("alle_tests");
        testLabel = Messages.get("test");
        newTestsLabel = Messages.get("neue_tests");
    }

    public TestPanel(AppState app) {
        // Runs first, because every later step configures the widgets it creates.
        initComponents();
        this.app = app;
        initLabels();
        // Follows the assignment of app and the call to initLabels, because it calls app.translate
        // and reads newTestsLabel.
        setupTexts();
        setupListeners();
        DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, table, allTestsLabel, this);
        // With autoLoad false as set, this branch is skipped and prepare does the first load
        // instead.
        if (autoLoad) {
            setupModel();
            loaded = true;
        }
    }
    /**
     * Baut Bezeichnung des Datensatzes
     */
    @Override
    public String getRowLabel(DataRow dr) {
        // A row whose index is 0 gets the new-tests label. Any other row gets testLabel, a space,
        // and the objnummer value formatted by the table's cell formatters.
        if (dr.getIndex() == 0) 
            return newTestsLabel;
        else
            return  testLabel + " " + TableFactory.cellFormatters(app, tableName).format(dr,keyField);
    }
  
    /**
     * Replaces the placeholder texts from initComponents with translated ones and refills the
     * status combo. Release and rate start disabled until SelectionListener sees a qualifying
     * selection.
     */
    private void setupTexts() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);    
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
          
        addButton.setText(newTestsLabel);
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        releaseButton.setText(Messages.get("freigeben"));
        releaseButton.setToolTipText(Messages.get("tests_freigeben"));
        rateButton.setText(Messages.get("bewerten"));
        rateButton.setToolTipText(Messages.get("tests_bewerten"));
        statusLabel.setText(Messages.get("status")+":");
        releaseButton.setEnabled(false);
        rateButton.setEnabled(false);
        filterLabel.setText("   " + app.translate("filterbegriff")+":");
        // Clears the placeholder text that initComponents put into the field, so the first
        // applyFilters adds no text condition.
        filterField.setText("");
        // The combo is refilled in this order so its index matches applyFilters: index 0 is the
        // blank entry, meaning no status filter, and indexes 1 to 6 each map to one verlauf_status
        // value.
        statusFilter.removeAllItems();
        statusFilter.addItem("");
        statusFilter.addItem(Messages.get("erstellt"));
        statusFilter.addItem(Messages.get("freigegeben"));
        statusFilter.addItem(Messages.get("angefangen"));
        statusFilter.addItem(Messages.get("abgeschlossen"));
        statusFilter.addItem(Messages.get("bestanden"));
        statusFilter.addItem(Messages.get("nicht_bestanden"));
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    /**
     * Connects the text field and the status combo to this panel through FilterBinder, and adds
     * the listener that toggles the release and rate buttons on each selection change.
     */
    private void setupListeners() {
        TestPanel self = this;
        FilterBinder.bind(self, filterField,0);
        FilterBinder.bind(self, statusFilter,0);
        table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
    }
/**
 *setting Gui
 */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds every widget with placeholder texts and icons, and lays them out as one toolbar
        // row above the scrolling table.
        buttonGroup = new javax.swing.ButtonGroup();
        buttonPanel = new javax.swing.JPanel();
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
        releaseButton = new javax.swing.JButton();
        statusLabel = new javax.swing.JLabel();
        statusFilter = new javax.swing.JComboBox<>();
        rateButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png")));
        addButton.setText("Hinzufügen");
        addButton.setName("");

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));

        // This four-row dummy model is what table.getRowCount sees until setupModel installs the
        // DataTableModel.
        table.setModel(new javax.swing.table.DefaultTableModel(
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
        // Columns keep their own widths instead of being squeezed to the viewport, and a wide
        // table scrolls sideways inside scrollPane.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        // Placeholder text, which setupTexts clears before any filter is applied.
        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png")));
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

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
        // Refresh, release and rate get their listeners here, so they react even before the model
        // exists. Add, edit, delete and info get theirs only in setupModel.
        refreshButton.addActionListener(new ResetFilterListener(this));

        // Has no listener until setupModel runs, and loadRows shows it only when the model reports
        // that the row limit was reached.
        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        releaseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/correct_24.png")));
        releaseButton.setText("Freigeben");
        releaseButton.setToolTipText("Tests freigeben");
        releaseButton.setFocusPainted(false);
        releaseButton.addActionListener(new ReleaseListener(this));

        statusLabel.setText("Status:");

        // Placeholder items, replaced by the refill in setupTexts.
        statusFilter.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        rateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/thumbs_up24(2).png"))); // NOI18N
        rateButton.setText("Bewerten");
        rateButton.setToolTipText("Tests bewerten");
        rateButton.setFocusPainted(false);
        rateButton.addActionListener(new RateListener(this));

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // The flexible gap before countLabel pushes the count and the info and settings buttons to
        // the right edge, while the scroll pane spans the full width below.
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1167, Short.MAX_VALUE)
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
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(releaseButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rateButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(filterLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(statusLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(countLabel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Toolbar buttons are fixed at 34 pixels high, with a 14-pixel gap above the row and a
        // 13-pixel gap below it; the scroll pane takes the rest of the height.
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
                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(releaseButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(rateButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)
                        .addComponent(statusLabel)
                        .addComponent(statusFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The panel's own layout only stretches buttonPanel over its whole area.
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
    }//GEN-END:initComponents

    /**
     * Until this is called, the add and edit handlers take no action.
     */
    @Override
    public void bind(ListenerCallbacks bindHandler) {
        this.handler = bindHandler;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /**
     * Reloads with the condition list from the last applyFilters call, without rereading the
     * filter controls.
     */
    @Override
    public void setFilter(DataRow c) {
        loadRows(c,rowLimit);  
    }
    //** ResetFilter */
    void resetFilter(ActionEvent evt) {
        // Only the text is cleared. The status combo keeps its selection, so applyFilters still
        // adds that verlauf_status condition.
        filterField.setText("");
        applyFilters(null);  
    }    
    /*
     * 
     *releasing tests
     */
    void releaseTests(ActionEvent evt) {
        // Unlike openRating, this reports an empty selection to the user.
        int[] sels = table.getSelectedRows();
        if (sels.length == 0) {
            app.showError(app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        // Null rows returned by the model are skipped.
        List list = new ArrayList();
        for (int i = 0; i < sels.length; i++) {
            int row = sels[i];
            TaskResult t = (TaskResult)model.getRow(row);
            if (t != null) {
                list.add(t);
            }
        }
 
        try {
            int hits=0;
            for (TaskResult t: (List<TaskResult>)list) {
                // Each test is loaded through TestDao before its status is checked, so the check
                // uses the status after that load, not the one the table row held. For example,
                // with three rows selected where one is no longer 0 after loading, hits ends at 2.
                TestDao.load(t);
                if (t.getProgressStatus()==0) {
                    TestStatus.release(t);
                    hits++;
                }
            } 
            // Runs only when the whole loop finishes. An AppException skips the reload and the
            // count message, and tests released before the failure are not reverted here.
            applyFilters(null);
            app.showMessageDialog(Messages.get("test(s)_sind_freigegeben:") + " " + hits, Messages.get("bestaetigung"));
        }
        catch (AppException ex) {
            app.showException(ex);
        }
    }

    /**
     * An empty selection is ignored silently. If validateRow throws for one row, the rows after it
     * get no dialog, while dialogs already opened stay open.
     */
    void openRating(ActionEvent evt) {
       
        int[] sels = table.getSelectedRows();
        if (sels.length == 0) {
            return;
        }
        try {
            for (int i = 0; i < sels.length; i++) {
                int row = sels[i];   
                DataRow r = (DataRow)model.getRow(row); 
                TableDispatcher.validateRow(tableName, r);           
                openDetail(r);
            }
        }
        catch (AppException ex) {
            app.showException(ex);      
        }
    }
    private void openDetail(DataRow r) {             
        // The ReloadCallback reapplies the filters when the dialog reports back, so the table
        // shows the changed rows.
        EvaluationDialog ev = new EvaluationDialog(app, tableName, r, new ReloadCallback(this), false);
        ev.setVisible(true);
    }
    
    @Override
    public void showBusy() {
        // Sets the wait cursor both app-wide and on the table. hideBusy undoes both, and every
        // exit path needs it, as EditListener does after a failed validation.
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public String getTitle() {
        // The table name also serves as the title.
        return tableName;
    }

    @Override
    public boolean display() {
        // Reports whether setupModel has already run.
        return loaded;
    }

    @Override
    public void handleAction(int type) {
        // Only action type 0 triggers a reload; any other type is ignored.
        if (type == 0)
            applyFilters(null);
    }

    @Override
    public void prepare() {
        // The first call builds the model and attaches the remaining listeners. Later calls do
        // nothing, so no listener is added twice.
        if (!loaded) {
            setupModel();
            loaded = true;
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

    @Override
    public Object getSelectedItem() {
        // Always null for this panel.
        return null;
    }

    public String getAllTestsLabel() {
        return allTestsLabel;
    }
    //**toString */
    @Override
    public String toString() {
        return getAllTestsLabel();
    }

    @Override
    public void activate() {
        // Puts focus in the text filter so a search can be typed right away.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        // Only moves focus to the table; reloading happens through applyFilters or loadRows.
        table.requestFocus();
    }
   
    /*
     * build filter conditions and load rows
    */
    final void applyFilters(DataRow c) {
        // A new list on each call, so conditions from earlier calls never accumulate.
        filters = new ArrayList();
        String filter = filterField.getText().trim();   
        if (!filter.isEmpty()) {
            String s = searchColumns;
            // On the main database, each COALESCE(col,'') becomes CAST(col as varchar); for
            // example, COALESCE(bez,'') turns into CAST(bez as varchar).
            if (AppState.getInstance().isMainDb()) {
                s = s.replace("COALESCE", "CAST").replace(",''"," as varchar");
            }
            // Backslashes and single quotes are doubled before the text is wrapped in a LIKE
            // pattern, so the input O'Neil becomes like '%O''Neil%'.
            s = s + " like '%" + filter.replace("\\", "\\\\").replace("'", "''") + "%'";
            filters.add(s);
        }
        // Index 0, the blank entry, adds nothing. Indexes 1 to 6 map to verlauf_status 0, 1, 5, 6,
        // 10 and 11, so index 3 adds verlauf_status=5. A text condition and a status condition can
        // both be in the list.
        int i = statusFilter.getSelectedIndex();
        if (i==1)  filters.add("verlauf_status=0");
        else if (i==2)  filters.add("verlauf_status=1");
        else if (i==3)  filters.add("verlauf_status=5");
        else if (i==4)  filters.add("verlauf_status=6");
        else if (i==5)  filters.add("verlauf_status=10");
        else if (i==6)  filters.add("verlauf_status=11");
        // loading data with limited rows
        loadRows(c,rowLimit);
    }  
     
    /**
     * max is the row limit handed to the model, and callers pass rowLimit or -1. setupModel must
     * already have created the model.
     */
    public void loadRows(DataRow c, int max) {                  
        try {    
            // Passes the list from the last applyFilters call together with max, which callers
            // give as rowLimit or -1.
            model.setFilter(filters, max);
            // Tells the table that all rows may have changed, so it rereads and redraws them.
            model.fireTableDataChanged();  
        } 
        catch (AppException e) {
            // After a failure, the count and the info button below are still updated from whatever
            // rows the table holds at that point.
            app.showException(e);
        }
        // refresh table model and buttons => Limit
        countLabel.setText("[" +TextFormat.formatLong(app,table.getRowCount())+ "]");
        // Clicking the button shown here opens the limit dialog through SettingsListener, whose
        // callback reloads with -1.
        if (model.isRowLimitReached())   infoButton.setVisible(true);
        else infoButton.setVisible(false);
    }  
       

    /**
     * Must run only once, because every call creates a new model and adds another set of button
     * listeners; the loaded flag in prepare and in the constructor ensures this.
     */
    private void setupModel() {
        String t = tableName;
        int m = mode;
        JTable tt = table;
        JButton nb = addButton;
        String ntt = app.translate("hinzufuegen");
        JButton eb = deleteButton;
        String etxt = app.translate("loeschen");
        JButton cb = editButton;              
        String ctxt = app.translate("aendern");
        JButton mb = settingsButton;
        String mtt = app.translate("einstellungen");
        JLabel jl = countLabel;
        model = new DataTableModel(app, t, m, tt);    
        // Runs before the model is installed in the table, so the count that loadRows writes comes
        // from the placeholder model. The label is written again below once the table holds the
        // real model.
        applyFilters(null);      
        tt.setModel(model);  
        
        model.updateColumnWidths();
        // refresh table model and buttons => Limit
        jl.setText("["+ TextFormat.formatLong(app,tt.getRowCount())+"]");
        
        // The add and edit handlers check the bound handler only at click time, so bind may be
        // called after this wiring.
        nb.addActionListener(new AddListener(this));
        // eb is deleteButton and gets DeleteListener, and cb is editButton and gets EditListener;
        // both receive the same table and table name.
        eb.addActionListener(new DeleteListener(this,tt,t));
        cb.addActionListener(new EditListener(this,tt,t));          
        infoButton.addActionListener(new SettingsListener(this,tt));
        
        TableMenus.buildPopupMenu(app,model, mb);
        TableMenus.installColumnReorder(app,model);
        // Bindings and Listeners
        TableMenus.bindToolbar(tt,TableMenus.buildPopupMenu(app, model, null), nb,ntt,eb,etxt,cb,ctxt,mb,mtt);
        tableMouseListener = TableMenus.addDoubleClickListener(tt,cb);   
        
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton exportButton;
    /**
     * Its selected index decides the verlauf_status condition in applyFilters.
     */
    private javax.swing.JComboBox<String> statusFilter;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    /**
     * releaseButton, rateButton and table are package-visible because SelectionListener reads the
     * table's selection and toggles both buttons.
     */
    javax.swing.JButton releaseButton;
    javax.swing.JButton rateButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables

 
    
}
