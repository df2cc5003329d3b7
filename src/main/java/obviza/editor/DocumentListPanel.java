/*
 * Shows a filterable table of documents, limited to a number of rows, with buttons to add, edit,
 * delete, reload, open a selected row and change the row limit. The constructor builds the widgets
 * and translated texts. The data model and the add, edit, delete and info listeners are created
 * only by setupTable, which runs once: from prepare, or from the constructor when autoLoad is set.
 * Filtering flows from the filter field through applyFilter, which turns the text into a SQL
 * like-expression kept in filters. loadPage then hands filters and the row limit to the
 * DataTableModel. The helper listener classes reach back into the package-private fields appState,
 * callbacks, tableModel, rowLimit and entryDialog.
 */
package obviza.editor;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.Document2;
import obviza.invoice.NewDocumentDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Most of the interface methods below return this panel, its title or icon, or forward to loadPage
 * or applyFilter.
 */
public class DocumentListPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Used as the database table name for the model and for the delete and edit listeners, as the
     * tab title, and as the kind passed to DesignationDialog. It is static, so every panel shares
     * it.
     */
    public static String documentKind = "dokument";
    /**
     * View index handed to the DataTableModel in setupTable.
     */
    public static int viewId = 0;
    private static String idColumn = "objnummer";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * Column expression that applyFilter matches the filter term against with like. On the main
     * database each COALESCE(x,'') in it is rewritten to CAST(x as varchar).
     */
    private static String searchExpression = "CONCAT(objnummer,COALESCE(datum,''),dok_art,betreff,interne_notiz,COALESCE(rstatus_bez_bis,''),COALESCE(sum_b,''),COALESCE(sum_ges_b,''),kunde_nr,kunde_ustid,kunde_bez,kunde_kat,kunde_anrede,kunde_name,kunde_mail,kunde_tel,adr1,adr2,adr3,adr4,adr5,adr6,adr7,COALESCE(v_post,''),v_status,COALESCE(v_dat,''),v_ben,v_art,v_bemerk,abw1,abw2,abw3,abw4,abw5,abw6,abw7,txt_bez,txt1,txt2,zus_1,zus_2,zus_3,zus_4,zus_5,zus_6,zus_7,zus_8,zus_vert,zus_mitgl,zus_tarif,zus_bweg,konto_nr,konto_bez,COALESCE(leist_ab,''),COALESCE(leist_bis,''),verwz,zahlm)";
    /**
     * The plural, singular and new-item texts are static but are set from the translator on every
     * construction, so they hold the translations of the panel built most recently.
     */
    public static String pluralName;
    public static String singularName;
    public static String newItemLabel;
    AppState appState;
    /**
     * Stays null until bind is called. While null, add and edit open a DesignationDialog; once
     * set, the new or chosen row goes to callbacks.accept.
     */
    ListenerCallbacks callbacks;
    DataTableModel tableModel;
    /**
     * Row limit passed to the model on ordinary loads, 50 by default. It is static, so one value
     * serves every panel, and it is also the starting value of the LimitDialog.
     */
    static int rowLimit = 50;
    /**
     * When non-null, AddResultHandler passes a newly added row to this dialog instead of reloading
     * the list.
     */
    EntryEditDialog entryDialog;
    private MouseListener mouseHandler;
    /**
     * Null means no filter. Otherwise it holds the single like-expression built by applyFilter,
     * which loadPage passes to the model.
     */
    private List filters = null;
    /**
     * When false, the model is built on the first prepare call instead of in the constructor.
     */
    private static boolean autoLoad = false;
    /**
     * Set once setupTable has run, so the listeners it attaches are added only once. display
     * reports this flag.
     */
    private boolean loaded = false;
    private ButtonGroup buttonGroup;
    private JButton addButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton refreshButton;
    private JButton infoButton;
    private JButton copyButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel contentPanel;
    private JScrollPane tableScroll;

    /**
     * Needs appState, so the constructor calls it only after assigning that field.
     */
    private void initTexts() {
        this.pluralName = this.appState.translate("dokumente");
        this.singularName = this.appState.translate("dokument");
        this.newItemLabel = this.appState.translate("neues_dokument");
    }

    /**
     * Builds a fresh document row for the add listener. Any AppException passes to the caller,
     * which shows it.
     */
    final DataRow newDocument() throws AppException {
        return DocumentBuilder2.createDocument();
    }

    /**
     * The order of steps matters. The widgets come first, because applyTranslations styles and
     * relabels them and registerListeners needs the table and the filter field. appState is
     * assigned before initTexts, which translates through it. newItemLabel is set before
     * applyTranslations puts it on the add button.
     */
    public DocumentListPanel(AppState contextIn) {
        initComponents();
        this.appState = contextIn;
        initTexts();
        applyTranslations();
        registerListeners();
        if (this.autoLoad) {
            setupTable();
            this.loaded = true;
        }
    }

    /**
     * Row index 0 is labelled with the new-item text. Any other row must be a Document2 and is
     * labelled with its subject and object number, joined by a space.
     */
    @Override
    public String getRowLabel(DataRow row) {
        if (row.getIndex() == 0) {
            return this.newItemLabel;
        }
        Document2 document = (Document2) row;
        return document.getSubject() + " " + document.getObjectNumber();
    }

    /**
     * Also clears the placeholder text that initComponents put in the filter field, so the first
     * applyFilter runs with no filter.
     */
    private void applyTranslations() {
        ComponentStyler.applyButtonStyle(this.addButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        ComponentStyler.applyButtonStyle(this.deleteButton);
        ComponentStyler.applyButtonStyle(this.refreshButton);
        ComponentStyler.applyButtonStyle(this.settingsButton);
        ComponentStyler.setDefaultCursor(this.filterField);
        this.addButton.setText(this.newItemLabel);
        this.deleteButton.setToolTipText(this.appState.translate("loeschen"));
        this.editButton.setToolTipText(this.appState.translate("aendern"));
        this.refreshButton.setToolTipText(this.appState.translate("aktualisieren"));
        this.filterLabel.setText("   " + this.appState.translate("filterbegriff") + ":");
        this.filterField.setText("");
        this.settingsButton.setToolTipText(this.appState.translate("tabelleneinstellungen"));
    }

    private void registerListeners() {
        FilterBinder.bind(this, this.filterField, 0);
        // The listener is attached to the table's selection model, which JTable keeps when
        // setupTable later swaps in the data model.
        this.table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
    }

    /**
     * Sets up the widgets and layout. The four-by-four placeholder model and the initial texts set
     * here are replaced later by setupTable and applyTranslations.
     */
    private void initComponents() {
        this.buttonGroup = new ButtonGroup();
        this.contentPanel = new JPanel();
        this.addButton = new JButton();
        this.deleteButton = new JButton();
        this.editButton = new JButton();
        this.tableScroll = new JScrollPane();
        this.table = new JTable();
        this.countLabel = new JLabel();
        this.settingsButton = new JButton();
        this.filterLabel = new JLabel();
        this.filterField = new JTextField();
        this.refreshButton = new JButton();
        this.infoButton = new JButton();
        this.copyButton = new JButton();
        // Icons are looked up at the classpath root. A missing resource gives a null URL, which
        // the ImageIcon constructor cannot take.
        this.addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzufügen");
        this.addButton.setName("");
        this.deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
        this.editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
        this.table.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // Columns keep their set widths and the scroll pane scrolls horizontally.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.tableScroll.setViewportView(this.table);
        this.countLabel.setText("[0]");
        this.settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        this.settingsButton.setToolTipText("");
        this.filterLabel.setText("Filter:");
        this.filterField.setText("jGuiTextEditFilter_1");
        this.refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        // The refresh and copy listeners are wired here at construction. The add, edit, delete and
        // info listeners are wired only in setupTable.
        this.refreshButton.addActionListener(new RefreshListener(this));
        this.infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
        this.copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png")));
        this.copyButton.addActionListener(new OpenDocumentListener(this));
        // Horizontally, the stretchable gap after the filter field pushes the count label and the
        // info and settings buttons to the right edge. The table grows from a preferred width of
        // 735.
        GroupLayout layout = new GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(layout);
        // Buttons are fixed at 34 pixels and the filter field at 128.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 735, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.refreshButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.copyButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.filterField,GroupLayout.PREFERRED_SIZE,128,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addComponent(this.countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.infoButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.settingsButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // Vertically there is a 14-pixel top gap, then the 34-pixel button row with the filter
        // label, field and count on one baseline, a 13-pixel gap, and the table, which takes all
        // remaining height from a preferred 187.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(14,14,14).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.addButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE).addComponent(this.settingsButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE).addComponent(this.editButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE).addComponent(this.deleteButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE).addComponent(this.refreshButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE).addComponent(this.infoButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE).addComponent(this.copyButton,GroupLayout.PREFERRED_SIZE,34,GroupLayout.PREFERRED_SIZE)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE).addComponent(this.countLabel))).addGap(13,13,13).addComponent(this.tableScroll,GroupLayout.DEFAULT_SIZE,187,Short.MAX_VALUE).addContainerGap()));
        // The outer layout lets contentPanel fill the whole panel in both directions.
        GroupLayout layout1 = new GroupLayout(this);
        setLayout(layout1);
        layout1.setHorizontalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout1.setVerticalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void bind(ListenerCallbacks parent) {
        this.callbacks = parent;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        loadPage(row, this.rowLimit);
    }

    /**
     * Clearing the text first makes applyFilter drop filters, so the reload is unfiltered.
     */
    void onRefresh(ActionEvent actionEvent) {
        this.filterField.setText("");
        applyFilter(null);
    }

    /**
     * Triggered by the copy button. It needs exactly one selected row; with any other count a
     * fixed German message is shown. The row and callbacks go into a NewDocumentDialog, and any
     * AppException from it is shown.
     */
    void onOpenDocument(ActionEvent actionEvent) {
        int[] selectedRows = this.table.getSelectedRows();
        if (selectedRows.length != 1) {
            this.appState.showError("Bitte eine Zeile markieren.");
            return;
        }
        DataRow row = (DataRow) this.tableModel.getRow(selectedRows[0]);
        try {
            new NewDocumentDialog(row, this.callbacks).setVisible(true);
        } catch (AppException q1) {
            this.appState.showException(q1);
        }
    }

    @Override
    public void showBusy() {
        this.appState.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        this.appState.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public String getTitle() {
        return documentKind;
    }

    @Override
    public boolean display() {
        return this.loaded;
    }

    @Override
    public void handleAction(int index) {
        if (index == 0) {
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        if (!this.loaded) {
            setupTable();
            this.loaded = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return statusIconPath;
    }

    @Override
    public Object getSelectedItem() {
        return null;
    }

    public String getListTitle() {
        return this.pluralName;
    }

    @Override
    public String toString() {
        return getListTitle();
    }

    @Override
    public void activate() {
        this.filterField.requestFocus();
    }

    @Override
    public void refresh() {
        this.table.requestFocus();
    }

    /**
     * Rebuilds filters from the trimmed field text, and empty text leaves filters null. The term
     * is wrapped in % wildcards with backslashes and single quotes doubled. For example, the input
     * a'b  appends  like '%a''b%'  to the column expression.
     */
    final void applyFilter(DataRow row) {
        this.filters = null;
        String query = this.filterField.getText().trim();
        if (!query.isEmpty()) {
            String expression = this.searchExpression;
            // the other database dialect has no COALESCE on these columns, so cast them to text instead
            if (AppState.getInstance().isMainDb()) {
                // For example, COALESCE(datum,'') becomes CAST(datum as varchar).
                expression = expression.replace("COALESCE", "CAST").replace(",''", " as varchar");
            }
            expression += " like '%" + query.replace("\\", "\\\\").replace("'", "''") + "%'";
            this.filters = new ArrayList();
            this.filters.add(expression);
        }
        loadPage(row, this.rowLimit);
    }

    /**
     * rowLimit is the row limit handed to the model. tableModel must already exist. After a model error,
     * the error is shown and the count label still shows the table's current row count.
     */
    public void loadPage(DataRow row, int rowLimit) {
        try {
            // fireTableDataChanged runs only when setFilter succeeded.
            this.tableModel.setFilter(this.filters, rowLimit);
            this.tableModel.fireTableDataChanged();
        } catch (AppException q1) {
            this.appState.showException(q1);
        }
        // Shows the row count the JTable reports after the reload, formatted by TextFormat, for
        // example [50] when the default limit was reached.
        this.countLabel.setText("[" + TextFormat.formatLong(this.appState, this.table.getRowCount()) + "]");
        // The info button, which opens the LimitDialog, appears only when the model reports the
        // limit was reached.
        if (this.tableModel.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }
    }

    /**
     * The model must exist before applyFilter, because loadPage uses it, so the first load happens
     * before the model is set on the table. The toolbar labels are translated here for
     * bindToolbar.
     */
    private void setupTable() {
        String tableName = documentKind;
        int viewIndex = viewId;
        String addLabel = this.appState.translate("hinzufuegen");
        String deleteLabel = this.appState.translate("loeschen");
        String editLabel = this.appState.translate("aendern");
        String settingsLabel = this.appState.translate("einstellungen");
        this.tableModel = new DataTableModel(this.appState, tableName, viewIndex, table);
        applyFilter((DataRow) null);
        this.table.setModel(this.tableModel);
        this.tableModel.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(this.appState, this.table.getRowCount()) + "]");
        // These listeners are added only here, so the add, delete, edit and info buttons do
        // nothing until setupTable has run.
        addButton.addActionListener(new AddDocumentListener(this, table));
        deleteButton.addActionListener(new DeleteSelectedListener(this, table, tableName));
        editButton.addActionListener(new EditDocumentListener(this, table, tableName));
        this.infoButton.addActionListener(new LimitListener(this, table));
        // This call gets settingsButton and its result is not kept. The menu passed to bindToolbar is
        // built separately with null.
        TableMenus.buildPopupMenu(this.appState, this.tableModel, settingsButton);
        TableMenus.installColumnReorder(this.appState, this.tableModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.appState, this.tableModel, null), addButton, addLabel, deleteButton, deleteLabel, editButton, editLabel, settingsButton, settingsLabel);
        this.mouseHandler = TableMenus.addDoubleClickListener(table, editButton);
    }
}
