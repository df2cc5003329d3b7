/*
 * Shows the positions of one invoice in a table, with a toolbar to add, edit, delete, refresh,
 * scan, ship and lift the row limit. The constructor builds the Swing components, translates
 * titles and labels, and binds the filter field and the selection listener. It then builds the
 * DataTableModel either at once or later in prepare(), depending on the static loadOnStart. Each
 * reload goes through reloadWithFilter, which rebuilds the condition list (the invoice id plus an
 * optional like filter), and then through loadPage, which hands those conditions and a row limit
 * to the model and updates the count label and infoButton. Dialogs report back through small
 * callback classes that call reloadWithFilter or loadPage again.
 */
package obviza.invoice.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;

import obviza.ui2.BarcodeDialog;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.Article;
import obviza.dictionary.DiscountRecord;
import obviza.dictionary.Invoice;
import obviza.dictionary.InvoicePosition;
import obviza.dictionary.Service;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.dispatch.ui.ArticleSendDialog;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Acts both as the tab content and as the dialog and cell-editor view; getComponent and getPanel
 * both return the panel itself.
 */
public class PositionPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application context used to translate texts, switch the wait cursor and show errors; it must
     * be set before initTitles and applyLabels run.
     */
    AppState app;
    ListenerCallbacks container;
    /**
     * Owning tab; openScanDialog, openEditDialog and ItemEditedCallback cast it to InvoicePanel2,
     * so any other TabPanel type throws ClassCastException there.
     */
    TabPanel host;
    /**
     * Its id limits every query in reloadWithFilter, so it must be non-null before the first load.
     */
    Invoice invoice;

    private MouseListener mouseHandler;
    /**
     * Static and public, so changing it affects every instance; it names the mapped table for the
     * model, the row labels and the dialogs, and getTitle returns it.
     */
    public static String tableName = "rechnung_pos";
    /**
     * Passed to the DataTableModel constructor as its mode.
     */
    public static int viewMode = 0;

    /**
     * Column that getRowLabel uses to build the label of an existing row.
     */
    private static String numberColumn = "posnum";
    private static String statusIcon = "16_16/status2_16.png";
    /**
     * Column matched by the like condition that reloadWithFilter builds from the filter text.
     */
    private static String filterColumn = "posnum";
    /**
     * These three titles are static and are overwritten by initTitles each time a panel is built,
     * so the most recent translation applies to every instance.
     */
    public static String panelTitle;
    public static String singularTitle;
    public static String newItemLabel;
    /**
     * Stays null until setupTable runs; loadPage dereferences it, so a reload before setup throws
     * NullPointerException.
     */
    DataTableModel model;
    /**
     * Replaced with a new list on each reloadWithFilter; loadPage passes whatever list is current,
     * including null before the first reload.
     */
    private List conditions = null;
    /**
     * Default number of rows per load; package-private so AddItemAction can hand it to LimitDialog
     * as the starting value.
     */
    static int rowLimit = 50;
    /**
     * True builds the table in the constructor; false defers that to the first prepare() call.
     */
    private static boolean loadOnStart = true;
    /**
     * Makes sure setupTable runs only once per instance, since it attaches button listeners that
     * would otherwise be added twice; display() reports it.
     */
    boolean loaded = false;

    private void initTitles() {
        PositionPanel.panelTitle = app.translate("Rechnungspositionen");
        PositionPanel.singularTitle = app.translate("Rechnungsposition");
        PositionPanel.newItemLabel = app.translate("Neue Rechnungsposition");
    }

    /**
     * Each call creates a fresh, empty position, which openEditDialog fills before the dialog is
     * shown.
     */
    final DataRow createRecord() {
        return new InvoicePosition();
    }

    /**
     * The order of steps matters: components must exist before applyLabels and bindEvents touch
     * them, app must be set before any translation, and invoice must be set before setupTable,
     * because reloadWithFilter reads its id.
     */
    public PositionPanel(AppState app, TabPanel host, Invoice invoice) {
        initComponents();
        this.app = app;
        this.host = host;
        this.invoice = invoice;
        initTitles();
        applyLabels();
        bindEvents();
        selectItem(invoice);
        DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, table, panelTitle, this);
        // When loadOnStart is false, the model stays null until prepare() is called.
        if (loadOnStart) {
            setupTable();
            loaded = true;
        }
    }

    @Override
    public String getRowLabel(DataRow values) {
        // A row with index 0 counts as the new-entry row and gets the translated "new position"
        // label; any other row gets its label from the table mapping, built from the posnum
        // column.
        if (values.getIndex() == 0) {
            return newItemLabel;
        }
        return TableFactory.create(app, tableName)
                .getRowLabel(values, numberColumn);
    }

    /**
     * Styles the buttons and replaces the fixed German texts from initComponents with translated
     * ones.
     */
    private void applyLabels() {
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
        scanButton.setToolTipText(Messages.getMessage("strichcode"));
        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        shipButton.setToolTipText(Messages.getMessage("artikel_versenden"));
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        // Clears the placeholder text that initComponents put in the filter field; without this,
        // the first reloadWithFilter would add a like condition on that placeholder.
        filterField.setText("");
        printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

    public void selectItem(DataRow row) {
        if (row == null) {
            return;
        }
    }

    /**
     * The cast throws ClassCastException for any row that is not an Invoice; it does not reload,
     * so the new id only takes effect at the next reloadWithFilter.
     */
    public void setInvoice(DataRow row) {
        this.invoice = (Invoice) row;
    }

    @SuppressWarnings("LeakingThisInConstructor")
    private void bindEvents() {
        FilterBinder.bindFilter(this, filterField, 0);
        // Attaches the selection listener to the table that initComponents created; setupTable
        // later only swaps the model and keeps this selection model.
        table.getSelectionModel().addListSelectionListener(new PositionSelectionListener(this));
    }

    public void onActivated(boolean state) {
    }

    /**
     * Creates every component with fixed texts and a placeholder model. Only refresh, ship and
     * scan get their action listeners here; add, delete, edit and info get theirs in setupTable,
     * so those buttons do nothing until the table is set up.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {// <editor-fold defaultstate="collapsed" desc="Generated Code">
        buttonGroup = new javax.swing.ButtonGroup();
        toolbarPanel = new javax.swing.JPanel();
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
        shipButton = new javax.swing.JButton();
        scanButton = new javax.swing.JButton();

        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // This four-by-four placeholder model is shown only until setupTable installs the
        // DataTableModel.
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
        // With auto-resize off, the columns keep the widths that updateColumnWidths sets, and the
        // scroll pane scrolls sideways when they are wider than the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        // Placeholder text that applyLabels clears.
        filterField.setText("jGuiTextEditFilter_1");

        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        printButton.setToolTipText("Drucken");
        printButton.setFocusPainted(false);
        // Pins the print button to a single size so the layout cannot stretch or shrink it.
        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
        printButton.setPreferredSize(new java.awt.Dimension(57, 33));

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        exportButton.setToolTipText("Exportieren");
        exportButton.setFocusPainted(false);

        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png")));
        pdfButton.setToolTipText("Als pdf-Datei speichern");
        pdfButton.setFocusPainted(false);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        refreshButton.addActionListener(new ForwardFirstAction(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        shipButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/stock_out_24.png"))); // NOI18N
        shipButton.setFocusPainted(false);
        shipButton.addActionListener(new ForwardSecondAction(this));

        scanButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/scancode24.png"))); // NOI18N
        scanButton.setToolTipText("");
        scanButton.addActionListener(new ForwardThirdAction(this));

        // Places a single toolbar row above the scroll pane; the stretching gap before countLabel
        // keeps the count, info and settings controls at the right edge.
        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        toolbarPanelLayout.setHorizontalGroup(
                toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(toolbarPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 816, Short.MAX_VALUE)
                                .addGroup(toolbarPanelLayout.createSequentialGroup()
                                        .addComponent(addButton)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(scanButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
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
                                        .addComponent(shipButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(filterLabel)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(countLabel)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                ))
                        .addContainerGap())
        );
        // Stacks the toolbar row above the table; the scroll pane takes all the extra height.
        toolbarPanelLayout.setVerticalGroup(
                toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(shipButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(scanButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(filterLabel)
                                                        .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                )
                                        )
                                )
                                .addComponent(countLabel)
                        )
                        .addGap(13, 13, 13)
                        .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                        .addContainerGap())
        );

        // The outer layout only makes toolbarPanel fill the whole panel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>

    @Override
    public void bind(ListenerCallbacks container) {
        // Stores the container for this panel.
        this.container = container;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        // Reloads with the current conditions and rowLimit. The row does not change the
        // conditions.
        PositionPanel.this.loadPage(row, rowLimit);
    }

    /**
     * Clears the text first, so the reload keeps only the invoice-id condition.
     */
    void onClearClicked(ActionEvent evt) {
        filterField.setText("");
        reloadWithFilter(null);
    }

    /**
     * The dialog is shown only when it has rows to offer; its ReloadCallback handles the reload
     * afterwards.
     */
    void onStockOutClicked(ActionEvent evt) {
        ArticleSendDialog dialog = new ArticleSendDialog(new ReloadCallback(this), invoice);
        if (dialog.getRowCount() > 0) {
            dialog.setVisible(true);
        }
    }

    void onScanClicked(ActionEvent evt) {
        openScanDialog();
    }

    private void openScanDialog() {
        // Scanning goes ahead only when the host's saveInvoice(true) returns true; on false, no
        // dialog opens.
        if (!((InvoicePanel2) host).saveInvoice(true)) {
            return;
        }
        BarcodeDialog dialog = new BarcodeDialog(app, new LookupCallback(this));
        dialog.setDialogY(230);
        dialog.setVisible(true);
    }

    @Override
    public void showBusy() {
        // Sets the application-wide wait cursor and the table's own cursor; hideBusy undoes both.
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        // Reports whether setupTable has already run.
        return loaded;
    }

    @Override
    public String getTitle() {
        // Returns the raw table name, unlike toString, which returns the translated panel title.
        return tableName;
    }

    @Override
    public void handleAction(int eventNum) {
        // Events 0 and 3 both reload with the current filter text; any other number is ignored.
        switch (eventNum) {
            case 0:
                reloadWithFilter(null);
                break;
            case 3:
                reloadWithFilter(null);
                break;
        }
    }

    @Override
    public void prepare() {
        // Sets up the table lazily when the constructor skipped it; later calls do nothing.
        if (!loaded) {
            setupTable();
            loaded = true;
        }
    }

    @Override
    public javax.swing.JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return statusIcon;
    }

    @Override
    public Object getSelectedItem() {
        // The lookup is handed to TableMenus, which reads the selection from this table and model.
        return TableMenus.getSelectedRow(app, table, model);
    }

    public String getPanelTitle() {
        return panelTitle;
    }

    @Override
    public String toString() {
        return getPanelTitle();
    }

    @Override
    public void activate() {
        // Puts the caret in the filter field so the user can start typing a filter right away.
        filterField.requestFocus();
    }

    @Override
    public void refresh() {
        table.requestFocus();
    }

    /**
     * Rebuilds the conditions from scratch rather than adding to them. Example: invoice id 17 with
     * filter text " a'b " gives ["rechnungid=17", "posnum like '%a''b%'"]. Blank or
     * whitespace-only text gives only ["rechnungid=17"].
     */
    final void reloadWithFilter(DataRow start) {
        conditions = new ArrayList();
        conditions.add("rechnungid=" + invoice.getId());
        String filter = filterField.getText().trim();
        if (!filter.isEmpty()) {
            // double single quotes so the filter text stays inside the literal
            String condition = filterColumn + " like '%" + filter.replace("\\", "\\\\").replace("'", "''") + "%'";
            conditions.add(condition);
        }
        // Always uses the static rowLimit; only the limit-dialog callback asks loadPage for a
        // different limit.
        loadPage(start, rowLimit);
    }

    /**
     * Hands the current conditions and the limit to the model and notifies the table. When this
     * fails, the AppException is shown, and the count label and infoButton are still updated from
     * whatever rows the table holds; the start row is not used in this method.
     */
    public void loadPage(DataRow start, int limit) {
        try {
            model.setFilter(conditions, limit);
            model.fireTableDataChanged();
        } catch (AppException ex) {
            app.showException(ex);
        }
        // Counts the rows the table now holds, formatted by TextFormat, so under a row limit this
        // is the loaded count.
        countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
        // infoButton appears only when the model reports that the limit cut the result, which
        // gives the user a way into the limit dialog.
        if (model.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    private void setupTable() {
        // This local variable shadows the table field, which is why the JTable is fetched through
        // PositionPanel.this below.
        final String table = tableName;
        final int mode = viewMode;
        //get references to local members for use in the actionlisteners
        final JTable tbl = PositionPanel.this.table;
        final JButton addBtn = addButton;
        final String addLbl = app.translate("hinzufuegen");
        final JButton deleteBtn = deleteButton;
        final String delLbl = app.translate("loeschen");
        final JButton editBtn = editButton;
        final String editLbl = app.translate("aendern");
        final JButton conBtn = settingsButton;
        final String conLbl = app.translate("einstellungen");
        final JLabel lbl = countLabel;
        //initialize the model with the table definition
        model = new DataTableModel(app, table, mode, tbl);
        // Loads the rows into the model before it is set on the table, so the first paint already
        // shows the filtered data.
        reloadWithFilter(null);
        tbl.setModel(model);
        //adjust the column widths
        model.updateColumnWidths();
        lbl.setText("[" + TextFormat.formatLong(app, tbl.getRowCount()) + "]");
        //set listeners for the add, delete, edit and info buttons
        addBtn.addActionListener(new AddMenuAction(this));
        deleteBtn.addActionListener(new DeleteRowsAction(this, tbl, table));
        editBtn.addActionListener(new EditRowAction(this, tbl, table));
        infoButton.addActionListener(new AddItemAction(this, tbl));
        // Assumes the menu list is not empty and that its last item is the sort-order entry. If
        // the text differs, an error is shown, but the last item is disabled either way.
        List menus = TableMenus.buildPopupMenu(app, model, conBtn);
        JMenuItem last = (JMenuItem) menus.get(menus.size() - 1);
        if (!last.getText().equals(app.translate("sortierung_aendern"))) {
            app.showError("Menü nicht gefunden!");
        }
        last.setEnabled(false);
        TableMenus.installColumnReorder(app, model);
        //bind the default context menu to the table
        TableMenus.bindToolbar(tbl, TableMenus.buildPopupMenu(app, model, null), addBtn, addLbl, deleteBtn, delLbl, editBtn, editLbl, conBtn, conLbl);
        // Double-clicking a row is routed through editBtn; the returned listener is kept in
        // mouseHandler.
        mouseHandler = TableMenus.addDoubleClickListener(tbl, editBtn);
    }

    @SuppressWarnings("unchecked")
    final void openEditDialog(Service entry, Article article, DiscountRecord discount) {
        TransactionRecord transaction = ((InvoicePanel2) host).getDocumentSession();
        PositionDialog dialog = new PositionDialog(app, tableName, createRecord(), new ItemEditedCallback(this), invoice.getId(), transaction);
        dialog.fillFromOfferItem(entry);
        dialog.fillFromArticle(article);
        dialog.fillFromDiscount(discount);
        dialog.setVisible(true);
        // Repaints after the dialog returns so the panel redraws at once.
        repaint();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JTextField filterField;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton scanButton;
    private javax.swing.JButton shipButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    /**
     * Package-private rather than private so the callback and action classes can reach it to
     * request focus.
     */
    JTable table;
    private javax.swing.JPanel toolbarPanel;
    // End of variables declaration

}
