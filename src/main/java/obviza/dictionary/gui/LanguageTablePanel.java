/*
 * Shows the language dictionary as a Swing table with add, edit, delete, refresh, print, export
 * and filter controls, and serves as tree item, dialog content, tab and cell editor view. The
 * constructor builds the widgets, translates texts and binds the filter field, then either loads
 * the table at once or leaves that to prepare. Loading creates the DataTableModel and wires the
 * listener classes beside this one, which call back into newEntry, applyFilter, reloadTable and
 * the busy methods. applyFilter turns the filter text into a condition list that reloadTable hands
 * to the model, then refreshes the row count and info button.
 */
package obviza.dictionary.gui;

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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.LanguageEntry;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class LanguageTablePanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Dictionary name used for the model, row labels, validation, deletion and dialog titles;
     * being static, every panel and listener reads the same value.
     */
    public static String dictionaryName = "dict_sprache";

    /**
     * Used for translation, cursors, error display and dialogs; it must be set before any text is
     * translated.
     */
    AppState app;

    /**
     * Set through bind. When it is non-null, add and edit pass rows to it instead of opening a
     * DesignationDialog, and delete hands it to RecordActions.deleteAll.
     */
    ListenerCallbacks owner;
    /**
     * Set through setEditHandler. When it is non-null, a saved new entry reloads the dictionary
     * and goes to this handler instead of refiltering the table.
     */
    EntryEditDialog handler;

    /**
     * Double-click listener returned by TableMenus in setUpTable; it is kept so setEditHandler can
     * remove it, and it stays null until the table is set up.
     */
    private MouseListener mouseListener;

    /**
     * View id given to each DataTableModel built in setUpTable.
     */
    public static int viewId = 1;
    /**
     * Passed as the second argument to TableFactory getText when a row label is built.
     */
    private static String emptyValue = "bez";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * Column the filter text is matched against with a like condition in applyFilter.
     */
    private static String filterColumn = "bez";
    /**
     * Written by loadLanguageTexts; since these are static, each new panel overwrites the texts
     * seen by all panels.
     */
    public static String languagesTitle;
    public static String languageLabel;
    public static String newLanguageLabel;

    /**
     * Created in setUpTable, so reloadTable and applyFilter need the table to be set up first.
     */
    DataTableModel model;

    /**
     * Rebuilt by each applyFilter: null means no condition, and otherwise the list holds the
     * single like condition.
     */
    private List filterValues = null;

    /**
     * Row limit given to the model on each reload and shown in LimitDialog; it starts at -1.
     */
    static int rowLimit = -1;

    // when set, the table is loaded as soon as the panel is created
    private static boolean loadOnCreate = true;

    /**
     * Must run before DocumentPropertiesDialog.hideButtons, which receives languagesTitle, and
     * before getRowLabel can return newLanguageLabel.
     */
    private void loadLanguageTexts() {
        languagesTitle = app.translate("sprachen");
        languageLabel = app.translate("sprache");
        newLanguageLabel = app.translate("Neue Sprache");
    }

    /**
     * A fresh LanguageEntry is made for each add, so no row is shared between two adds.
     */
    final DataRow newEntry() {
        return new LanguageEntry();
    }

    /**
     * The order matters: initComponents creates every widget the later steps touch, app must be
     * set before loadLanguageTexts calls translate, localizeButtons replaces the designer texts,
     * and hideButtons needs languagesTitle.
     */
    public LanguageTablePanel(AppState app) {

        initComponents();


        this.app = app;
        loadLanguageTexts();
        localizeButtons();

        bindListeners();
        DocumentPropertiesDialog.hideButtons(app, printButton,
                                             exportButton, pdfButton, table, languagesTitle, this);

        // With loadOnCreate false, the model, button listeners and menus wait for prepare; loaded
        // keeps setUpTable from running a second time.
        if (loadOnCreate) {
            setUpTable();
            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow d) {
        // A row with index 0 is shown with the translated new-language label, and any other row
        // gets its text from the table mapping; DeleteRowsListener lists these labels in its
        // confirmation.
        return (d.getIndex() == 0) ? newLanguageLabel
               : TableFactory.forTable(app, dictionaryName).getText(d, emptyValue);
    }

    /**
     * Styles the buttons and sets translated texts, replacing the fixed texts from initComponents,
     * and clears the filter field's designer text.
     */
    private void localizeButtons() {
        ComponentStyler.applyButtonStyle (addButton);
        ComponentStyler.applyButtonStyle (editButton);
        ComponentStyler.applyButtonStyle (deleteButton);
        ComponentStyler.applyButtonStyle (refreshButton);
        ComponentStyler.applyButtonStyle (printButton);
        ComponentStyler.applyButtonStyle (exportButton);
        ComponentStyler.applyButtonStyle (pdfButton);
        ComponentStyler.applyButtonStyle (settingsButton);
        ComponentStyler.setDefaultCursor (filterField);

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
        // Binds the filter field to this panel with action number 0, the only number handleAction
        // reacts to.
        FilterBinder.bind (this,filterField, 0);
        table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
    }

    /**
     * Designer-built widgets and layout; the four-row placeholder model and fixed texts set here
     * are replaced later by setUpTable and localizeButtons.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder model that stays until setUpTable installs the DataTableModel.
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

        // Refresh runs resetFilter through ResetFilterListener, which empties the field and
        // reloads without a condition.
        refreshButton.addActionListener(new ResetFilterListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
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
                                .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    )
                    .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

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

    // </editor-fold>//GEN-END:initComponents


    @Override
    public void bind (ListenerCallbacks owner) {
        // Stores the callbacks that add, edit and delete use when the panel is embedded in another
        // view.
        this.owner = owner;
    }

    @Override
    public Component getComponent() { return this; }

    @Override
    public void setFilter(DataRow d) {
        // Reloads with the conditions from the last applyFilter and does not read the filter field
        // again.
        reloadTable(d, rowLimit);
    }


    void resetFilter(ActionEvent evt) {
        // The field is cleared first so that applyFilter finds it empty and drops the condition.
        filterField.setText("");
        applyFilter (null);
    }

    @Override
    public void showBusy() {
        // Sets the wait cursor on both the app and the table; every caller shown pairs it with
        // hideBusy, including the validation-failure path in EditRowListener.
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * True once setUpTable has run; display reports it and prepare checks it.
     */
    private boolean loaded = false;
    @Override
    public boolean display() {
        return loaded;
    }

    @Override
    public void prepare() {
        // Loads lazily for a panel created while loadOnCreate is false.
        if (!loaded) {
            setUpTable();
            loaded = true;
        }
    }

    @Override
    public String getTitle() {
        // Returns the untranslated dictionary name, while getTitleText and toString return the
        // translated languagesTitle.
        return dictionaryName;
    }

    public String getTitleText() {
        return languagesTitle;
    }

    @Override
    public String toString() {
        return getTitleText();
    }


    private void setUpTable() {
		// Translated labels for the toolbar binding further down.
		String addLabel = app.translate("hinzufuegen");
		String deleteLabel = app.translate("loeschen");
		String editLabel = app.translate("aendern");
		String settingsLabel = app.translate("einstellungen");
        // applyFilter runs before setModel, so reloadTable first counts the placeholder's 4 rows
        // and the label would read [4]; the count is set again below, once the table shows the new
        // model.
        model = new DataTableModel(app, dictionaryName, viewId, table);
        applyFilter (null);
        table.setModel(model);
        model.updateColumnWidths();

        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");

        // Button listeners are added only here, so they exist after the first load, and the loaded
        // flag keeps them from being added twice.
        addButton.addActionListener(new AddRowListener(this, table));
        deleteButton.addActionListener(new DeleteRowsListener(this, table, dictionaryName));
        editButton.addActionListener(new EditRowListener(this, table, dictionaryName));
        // The info button opens the limit dialog; reloadTable shows it only when the row limit was
        // reached.
        infoButton.addActionListener(new SettingsOpenListener(this, table));

        // One popup menu goes on the settings button, and a second one, built with null, is bound
        // to the table together with the toolbar buttons and their labels.
        TableMenus.buildPopupMenu(app, model, settingsButton);
        TableMenus.installColumnReorder(app, model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, model, null), addButton, addLabel, deleteButton,
        		deleteLabel, editButton, editLabel, settingsButton, settingsLabel);
        // Kept so that setEditHandler can replace double-click editing with the handler's mouse
        // handling.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }



    @Override
    public JPanel getPanel() { return this; }

    @Override
    public String getIconPath() {
        return statusIconPath;
    }

    @Override
    public Object getSelectedItem() {
    	// Resolves the selected table row through the model via TableMenus.
    	return TableMenus.getSelectedRow(app, table, model);
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }






    /**
     * Switches the panel to picker mode for an EntryEditDialog: double-click editing is removed,
     * the handler receives mouse and Enter key input, and print, export and PDF are hidden. Before
     * setUpTable, mouseListener is null, and AWT ignores removing a null listener.
     */
    public void setEditHandler (EntryEditDialog handler) {
    	this.handler = handler;
        table.removeMouseListener (mouseListener);
        TableMenus.addMouseHandler (table, handler);
        TableMenus.addEnterKeyListener (table, handler);
        printButton.setVisible (false);
        exportButton.setVisible (false);
        pdfButton.setVisible (false);
    }

    /**
     * Changes only the JTable; the static viewId given to new models stays as it is.
     */
    public void setSelectionMode (int selectionMode) {
        table.setSelectionMode (selectionMode);
    }


    /**
     * Rebuilds filterValues from the trimmed field text and reloads. For example, " O'Neil "
     * becomes bez like '%O''Neil%', each backslash is doubled, and blank text leaves filterValues
     * null so the model gets no condition.
     */
    final void applyFilter (DataRow d) {
        filterValues = null;
        String sstring = filterField.getText().trim();
        if (!sstring.isEmpty()) {
            // quotes are doubled so the text stays inside the SQL literal
            String filter = filterColumn + " like '%" + sstring.replace("\\", "\\\\").replace("'", "''") + "%'";
            filterValues = new ArrayList();
            filterValues.add(filter);
        }
        reloadTable (d, rowLimit);
    }


    /**
     * Hands the current conditions and the given limit to the model and tells the table that all
     * data changed. On AppException the error is shown, and the count and info button are still
     * updated from the rows the table holds.
     */
    public void reloadTable (DataRow d, int rowLimit) {
        try {
            model.setFilter(filterValues, rowLimit);
            model.fireTableDataChanged();
        } catch(AppException e) {
            app.showException(e);
        }
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // The info button, the way into the limit dialog, is visible only while the model reports
        // its row limit was hit.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    @Override
    public void handleAction(int n) {
        // Action 0 reapplies the filter field text; any other number is ignored.
        if (n == 0) applyFilter (null);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;

    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
