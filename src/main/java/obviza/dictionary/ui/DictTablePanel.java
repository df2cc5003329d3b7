/*
 * Tab panel that lists the rows of one dictionary table through a DataTableModel, with a text
 * filter, a row count and toolbar buttons for add, edit, delete and refresh. The constructor only
 * builds and labels the widgets. The model and all button actions arrive on the first prepare
 * call, so reloadFiltered and reloadRows need prepare to have run. Filtering turns the filter text
 * into a LIKE clause kept in filters, which reloadRows hands to the model with rowLimit. A sink
 * set by bind takes new entries instead of the edit dialog, and a dialog set by setDialog turns
 * the panel into a chooser.
 */
package obviza.dictionary.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.ShippingStatus;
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

public class DictTablePanel extends javax.swing.JPanel implements Lifecycle, TreeItemContent, DialogContent,
        CellEditorView, TabHost {

    /**
     * Read by the listener classes through the panel as well as by the panel itself.
     */
    AppState appContext;
    /**
     * Set by bind; when it is non-null the add button sends new entries here instead of opening an
     * edit dialog.
     */
    ListenerCallbacks sink;
    /**
     * Chooser dialog set by setDialog; when it is present, EntryAddedCallback hands newly saved
     * entries to it.
     */
    EntryEditDialog listener;
    /**
     * Double-click listener added by initTable, kept so setDialog can remove it again.
     */
    private MouseListener mouseListener;
    /**
     * Names the table for the model, the row labels, the add dialog and getTitle; being static, it
     * is shared by every instance.
     */
    public static String tableName = "dict_versandstatus";


    /**
     * View id the DataTableModel is created with.
     */
    public static int viewId = 0;

    /**
     * filterColumn selects the cell shown by getRowLabel; sqlColumn is the column matched by the
     * LIKE filter.
     */
    private static String filterColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    private static String sqlColumn = "bez";
    public static String title;
    public static String titleShort;



    public static String newEntryLabel;


    /**
     * Created only by initTable, so it stays null until the first prepare call.
     */
    DataTableModel model;

    /**
     * SQL clauses handed to the model; null means no filter, and reloadFiltered rebuilds it on
     * every call.
     */
    private List filters = null;
    /**
     * Static limit handed to model.setFilter by every reload path, setFilter(DataRow) included.
     */
    static int rowLimit = -1;
    /**
     * Guards prepare, so initTable and every listener it attaches are installed only once.
     */
    private boolean initialized = false;

    private ButtonGroup buttonGroup;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton exportButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton pdfButton;
    private JButton printButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel toolbar;
    private JScrollPane scrollPane;



    /**
     * Writes the translations into static fields, so each new panel overwrites title, titleShort
     * and newEntryLabel for all instances.
     */
    private void initLabels() {

        title = this.appContext.translate("Versandstatus");
        titleShort = this.appContext.translate("Versandstatus");
        newEntryLabel =  this.appContext.translate("Neuer Versandstatus");
    }

    /**
     * Each call returns a new ShippingStatus, used by both the dialog path and the sink path of
     * the add button.
     */
    final DataRow newEntry() {
        return new ShippingStatus();
    }

    /**
     * initComponents must come first, because the later steps style and label its widgets.
     * appContext is set before initLabels and setupTexts, which both translate through it. No rows
     * are loaded here.
     */
    public DictTablePanel(AppState appContext) {
        this.initComponents();
        this.appContext = appContext;
        this.initLabels();
        this.setupTexts();
        this.setupListeners();
        // Receives title, which initLabels has just filled, so this call must stay after
        // initLabels.
        DocumentPropertiesDialog.hideButtons(appContext, printButton, exportButton,
                pdfButton, this.table, title, this);
    }

    /**
     * Index 0 marks an entry not yet stored and shows newEntryLabel. Any other row shows its "bez"
     * cell, formatted by a TableFactory that is built for tableName on each call.
     */
    @Override
    public String getRowLabel(DataRow rec) {
        if (rec.getIndex() == 0){
            return newEntryLabel;
        }
        else {
            return TableFactory.create(this.appContext, tableName).formatCell(rec, filterColumn);
        }
    }


    /**
     * Replaces placeholder texts with translations: the add button gets visible text, while the
     * icon-only buttons get tooltips.
     */
    private void setupTexts() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle( refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
        this.addButton.setText(this.appContext.translate("hinzufuegen"));
        this.editButton.setToolTipText(this.appContext.translate("aendern"));
        this.deleteButton.setToolTipText(this.appContext.translate("loeschen"));
        this.refreshButton.setToolTipText(this.appContext.translate("aktualisieren"));
        this.filterLabel.setText("   " + this.appContext.translate("filterbegriff") + ":");
        this.filterField.setText("");
        this.printButton.setToolTipText(this.appContext.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(this.appContext.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(this.appContext.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(this.appContext.translate("tabelleneinstellungen"));
    }

    /**
     * The filter field is registered with action id 0, the id that handleAction answers with
     * reloadFiltered.
     */
    private void setupListeners(){
        //filter field
        FilterBinder.bindFilter(this, this.filterField,0);
        this.table.getSelectionModel().addListSelectionListener(new TableSelectionListener4(this));
    }

    /**
     * Builds the widgets and layout. The four-row placeholder model stays until initTable sets the
     * DataTableModel, and only the refresh button gets its listener here.
     */
    private void initComponents() {

        this.buttonGroup = new ButtonGroup();
        this.toolbar = new JPanel();
        this.addButton = new JButton();
        this.deleteButton = new JButton();
        this.editButton = new JButton();
        this.scrollPane = new JScrollPane();
        this.table = new JTable();
        this.countLabel = new JLabel();
        this.settingsButton = new JButton();
        this.filterLabel = new JLabel();
        this.filterField = new JTextField();
        this.printButton = new JButton();
        this.exportButton = new JButton();
        this.pdfButton = new JButton();
        this.refreshButton = new JButton();
        this.infoButton = new JButton();

        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png"))); // NOI18N
        this.addButton.setText("Hinzuf\u00fcgen");
        this.addButton.setName(""); // NOI18N

        this.deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        this.editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        this.table.setModel(new DefaultTableModel(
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
        // With auto-resize off the scroll pane can scroll sideways; column widths come from
        // updateColumnWidths in initTable.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.scrollPane.setViewportView(this.table);


        this.countLabel.setText("[0]");

        this.settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        this.settingsButton.setToolTipText("");

        this.filterLabel.setText("Filter:");

        this.filterField.setText("jGuiTextEditFilter_1");
        this.printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        this.printButton.setToolTipText("Drucken");
        this.printButton.setFocusPainted(false);
        this.printButton.setMaximumSize(new Dimension(57, 33));
        this.printButton.setMinimumSize(new Dimension(57, 33));
        this.printButton.setPreferredSize(new Dimension(57, 33));

        this.exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        this.exportButton.setToolTipText("Exportieren");
        this.exportButton.setFocusPainted(false);

        this.pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        this.pdfButton.setToolTipText("Als pdf-Datei speichern");
        this.pdfButton.setFocusPainted(false);

        this.refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        this.refreshButton.addActionListener(new RefreshActionListener4(this));

        this.infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        GroupLayout toolbarLayout = new GroupLayout(this.toolbar);
        this.toolbar.setLayout(toolbarLayout);
        // Toolbar row: add, edit, delete, refresh, print, export and pdf, then the filter label
        // and field. A stretching gap pushes the count label, info and settings to the right, and
        // the scroll pane fills the width below.
        toolbarLayout.setHorizontalGroup(
                toolbarLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(toolbarLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(toolbarLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                                        .addGroup(toolbarLayout.createSequentialGroup()
                                                .addComponent(addButton)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addComponent(filterLabel)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(countLabel)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        toolbarLayout.setVerticalGroup(
                toolbarLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, toolbarLayout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(toolbarLayout.createParallelGroup(Alignment.TRAILING)
                                        .addGroup(toolbarLayout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(toolbarLayout.createParallelGroup(Alignment.LEADING, false)
                                                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(Alignment.TRAILING, toolbarLayout.createParallelGroup(Alignment.LEADING)
                                                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
                                        .addGroup(toolbarLayout.createParallelGroup(Alignment.BASELINE)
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
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(toolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(toolbar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Stores the sink that AddActionListener5 reads; nothing in this class clears it again.
     */
    @Override
    public void bind(ListenerCallbacks sink) {
        this.sink = sink;
    }

    @Override
    public Component getComponent() {
        return this;
    }


    /**
     * Reloads with the stored filters left as they are; the record is only passed on as the
     * position.
     */
    @Override
    public void setFilter(DataRow rec) {
        this.reloadRows(rec, rowLimit);
    }



    /**
     * Called by the refresh button: empties the filter field and reloads every row.
     */
    void clearFilter(ActionEvent evt) {
        this.filterField.setText("");
        this.reloadFiltered(null);
    }

    /**
     * Sets the wait cursor both app-wide and on the table; hideBusy undoes both.
     */
    @Override
    public void showBusy() {
        this.appContext.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        this.appContext.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return this.initialized;
    }

    /**
     * Returns the table name, not the translated title that getTitleText and toString give.
     */
    @Override
    public String getTitle() {
        return tableName;
    }


    /**
     * Id 0 is the one bound to the filter field in setupListeners; other ids are ignored.
     */
    @Override
    public void handleAction(int id) {
        if (id == 0){
            //reload
            this.reloadFiltered(null);
        }
    }

    /**
     * Only the first call builds the model and attaches the listeners; later calls do nothing.
     */
    @Override
    public void prepare() {
        if (!this.initialized) {
            this.initTable();
            this.initialized = true;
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
     * Passes the model, which is still null before prepare has run.
     */
    @Override
    public Object getSelectedItem() {
        return TableMenus.getSelectedRow(appContext, this.table, model);
    }

    public String getTitleText() {
        return title;
    }

    @Override
    public String toString(){
        return this.getTitleText();
    }

    /**
     * Puts focus in the filter field, whereas refresh focuses the table and does not reload any
     * rows.
     */
    @Override
    public void activate() {
        this.filterField.requestFocus();
    }

    @Override
    public void refresh() {
        this.table.requestFocus();
    }


    /**
     * Rebuilds filters from the filter field and reloads. For example, " O'Brien " is trimmed and
     * its quote doubled, giving bez like '%O''Brien%', and "a\b" becomes "a\\b". Blank or
     * whitespace-only text leaves filters null, so all rows load.
     */
    final void reloadFiltered(DataRow currentPos){
        // Reset filter fields
        this.filters = null;

        // Get the filter text and prepare the list of filters.
        String searchTerm = this.filterField.getText().trim();
        if (!searchTerm.isEmpty()) {
            // quotes are doubled so the term stays inside the SQL string literal
            String filterClause = sqlColumn + " like '%" + searchTerm.replace("\\", "\\\\").replace("'", "''") + "%'";
            this.filters = new ArrayList<>();
            filters.add(filterClause);
        }
        // Reload the table.
        this.reloadRows(currentPos, rowLimit);
    }

    /**
     * Applies filters and limit to the model and notifies the table. If the model throws, the
     * error is shown, but the count label and info button are still updated from the rows the
     * table holds at that moment.
     */
    public void reloadRows(DataRow currentPos, int limit){
        try {
            this.model.setFilter(this.filters, limit);
            this.model.fireTableDataChanged();
        } catch (AppException ex) {
            this.appContext.showException(ex);
        }
        // Shown as "[n]", with n formatted by TextFormat.formatLong.
        this.countLabel.setText("[" + TextFormat.formatLong(this.appContext, this.table.getRowCount()) + "]");

        // The info button shows only while the model reports its row limit reached, and every
        // other reload hides it.
        if (this.model.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }
    }

    /**
     * Runs once, from prepare. The model is created and filled by reloadFiltered before it is set
     * on the table. Column widths and the count are then refreshed, the button listeners attached
     * and the popup menus built.
     */
    private void initTable(){
        String tableNameCopy = tableName;
        int viewIdCopy = viewId;
        JTable tableViewCopy = this.table;
        String addText = appContext.translate("hinzufuegen");
        String deleteText = appContext.translate("loeschen");
        String editText = appContext.translate("aendern");
        String settingsText = appContext.translate("einstellungen");
        this.model = new DataTableModel(this.appContext, tableNameCopy, viewIdCopy, tableViewCopy);

        this.reloadFiltered(null);

        JTable table = tableViewCopy;

        final DataTableModel tableModel = model;
        final JLabel countLabelFinal = countLabel;

        table.setModel(tableModel);
        tableModel.updateColumnWidths();
        // reloadFiltered counted while the table still held the four-row placeholder model, so the
        // count is set again now that the real model is attached.
        countLabelFinal.setText("[" + TextFormat.formatLong(this.appContext, table.getRowCount()) + "]");

        // Add button actions

        addButton.addActionListener(new AddActionListener5(this, tableViewCopy));

        // Delete button actions
        deleteButton.addActionListener(new ShippingStatusDeleteAction(this, tableViewCopy, tableNameCopy));




        // Edit button
        editButton.addActionListener(new EditRowListener(this, tableViewCopy, tableNameCopy));

        // Info button actions
        this.infoButton.addActionListener(new AddRowListener(this, tableViewCopy));

        // Popup menus
        TableMenus.buildPopupMenu(this.appContext, tableModel, settingsButton);
        // The settings button already got its own popup menu; the table's popup is built
        // separately below, with no button attached.
        TableMenus.installColumnReorder(this.appContext, this.model);

        //bind toolbar with the table popup menu and buttons
        TableMenus.bindToolbar(
                tableViewCopy,
                TableMenus.buildPopupMenu(this.appContext, this.model, null),

                addButton,
                addText,
                deleteButton,
                deleteText,
                editButton,
                editText,

                settingsButton,
                settingsText
        );



         // Kept in mouseListener so setDialog can replace double-click editing with the chooser
         // dialog's handler.
         mouseListener = TableMenus.addDoubleClickListener(tableViewCopy, editButton);
    }

    /**
     * Chooser mode: the dialog takes over double-click and Enter on the table, and print, export
     * and PDF are hidden.
     */
    public void setDialog(EntryEditDialog dialog) {
        this.listener = dialog;
        // This removal only has effect after prepare, because initTable sets mouseListener;
        // removeMouseListener ignores null.
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, dialog);
        TableMenus.addEnterKeyListener(table, dialog);
        printButton.setVisible(false);
        exportButton.setVisible(false);
        pdfButton.setVisible(false);
    }

    /**
     * Takes a ListSelectionModel selection-mode constant and passes it straight to the table.
     */
    public void setMode(int mode) {
        table.setSelectionMode(mode);
    }
}
