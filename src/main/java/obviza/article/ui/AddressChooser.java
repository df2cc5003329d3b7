package obviza.article.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataTableModel;
import obviza.core.DataRow;
import obviza.dictionary.AddressRecord;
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

/**
 * Panel listing the dict_meineadr records with a text filter, a row count and a toolbar. The table
 * model is only built on the first prepare call.
 */
public class AddressChooser extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    AppState session;
    ListenerCallbacks selectionHandler;
    EntryEditDialog tableSupport;
    private MouseListener mouseListener;
    /**
     * These are static, so all instances share them. Each constructor call rewrites the three
     * title fields through loadTitles.
     */
    public static String tableName = "dict_meineadr";
    public static int pageSize = 0;
    private static String searchColumn = "bez";
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * The filter text is matched anywhere in the concatenation of these columns. A term can
     * therefore span two columns: bez "ab" followed by brieff "cd" matches "bc".
     */
    private static String searchExpression = "CONCAT(bez,brieff,z1,z2,z3,z4,z5,z6,z7,z8,z9,z10)";
    public static String title;
    public static String itemTitle;
    public static String newItemTitle;
    private List filters = null;
    private boolean loaded = false;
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
    private JPanel toolbarPanel;
    private JScrollPane tableScroll;
    DataTableModel model;
    /**
     * Both setFilter and applyFilter pass this as the row limit to loadRows.
     */
    static int rowLimit = -1;

    private void loadTitles() {
        title = this.session.translate("Adressen");
        itemTitle = this.session.translate("Adresse");
        newItemTitle = this.session.translate("Neue Adresse");
    }

    final DataRow newRecord() {
        return new AddressRecord();
    }

    /**
     * initComponents must run before anything touches the buttons. The session must be set before
     * loadTitles, and title must be loaded before hideButtons receives it.
     */
    public AddressChooser(AppState appState) {
        this.initComponents();
        this.session = appState;
        this.loadTitles();
        this.setupTexts();
        this.setupListeners();
        DocumentPropertiesDialog.hideButtons(appState, this.printButton, this.exportButton, this.pdfButton, this.table, title, this);
    }

    @Override
    public String getRowLabel(DataRow record) {
        // An unsaved record (index 0) gets the "new address" caption instead of a field lookup.
        if (record.getIndex() == 0) {
            return newItemTitle;
        }
        return TableFactory.getDescription(this.session, tableName).getFieldText(record, searchColumn);
    }

    private void setupTexts() {
        ComponentStyler.applyButtonStyle(this.addButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        ComponentStyler.applyButtonStyle(this.deleteButton);
        ComponentStyler.applyButtonStyle(this.refreshButton);
        ComponentStyler.applyButtonStyle(this.printButton);
        ComponentStyler.applyButtonStyle(this.exportButton);
        ComponentStyler.applyButtonStyle(this.pdfButton);
        ComponentStyler.applyButtonStyle(this.settingsButton);
        ComponentStyler.setDefaultCursor(this.filterField);
        this.addButton.setText(this.session.translate("hinzufuegen"));
        this.editButton.setToolTipText(this.session.translate("aendern"));
        this.deleteButton.setToolTipText(this.session.translate("loeschen"));
        this.refreshButton.setToolTipText(this.session.translate("aktualisieren"));
        // The leading spaces keep the label visually apart from the button before it.
        this.filterLabel.setText("   " + this.session.translate("filterbegriff") + ":");
        this.filterField.setText("");
        this.printButton.setToolTipText(this.session.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(this.session.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(this.session.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(this.session.translate("tabelleneinstellungen"));
    }

    private void setupListeners() {
        FilterBinder.bindFilterField(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(new AddressTableSelectionListener(this));
    }

    private void initComponents() {
        this.buttonGroup = new ButtonGroup();
        this.toolbarPanel = new JPanel();
        this.addButton = new JButton();
        this.deleteButton = new JButton();
        this.editButton = new JButton();
        this.tableScroll = new JScrollPane();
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
        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzuf\u00fcgen");
        this.addButton.setName("");
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        // This placeholder model with four empty rows stays in place until initTable installs the
        // DataTableModel.
        this.table.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // The value 0 is AUTO_RESIZE_OFF, so columns keep their widths and the table scrolls
        // horizontally.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.tableScroll.setViewportView(this.table);
        this.countLabel.setText("[0]");
        this.settingsButton.setIcon(new ImageIcon(this.getClass().getResource("/menu24.png")));
        this.settingsButton.setToolTipText("");
        this.filterLabel.setText("Filter:");
        this.filterField.setText("jGuiTextEditFilter_1");
        this.printButton.setIcon(new ImageIcon(this.getClass().getResource("/print 24-24.png")));
        this.printButton.setToolTipText("Drucken");
        this.printButton.setFocusPainted(false);
        this.printButton.setMaximumSize(new Dimension(57, 33));
        this.printButton.setMinimumSize(new Dimension(57, 33));
        this.printButton.setPreferredSize(new Dimension(57, 33));
        this.exportButton.setIcon(new ImageIcon(this.getClass().getResource("/export_24.png")));
        this.exportButton.setToolTipText("Exportieren");
        this.exportButton.setFocusPainted(false);
        this.pdfButton.setIcon(new ImageIcon(this.getClass().getResource("/pdf_24.png")));
        this.pdfButton.setToolTipText("Als pdf-Datei speichern");
        this.pdfButton.setFocusPainted(false);
        this.refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/refresh_24.png")));
        this.refreshButton.addActionListener(new RefreshButtonListener(this));
        this.infoButton.setIcon(new ImageIcon(this.getClass().getResource("/info24.png")));
        GroupLayout groupLayout = new GroupLayout(this.toolbarPanel);
        this.toolbarPanel.setLayout(groupLayout);
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(groupLayout.createSequentialGroup().addContainerGap().addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE).addGroup(groupLayout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, groupLayout.createSequentialGroup().addGap(14, 14, 14).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(GroupLayout.Alignment.TRAILING, groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))).addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.countLabel))).addGap(13, 13, 13).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE).addContainerGap()));
        GroupLayout groupLayout2 = new GroupLayout(this);
        this.setLayout(groupLayout2);
        groupLayout2.setHorizontalGroup(groupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        groupLayout2.setVerticalGroup(groupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void bind(ListenerCallbacks editViewListener) {
        this.selectionHandler = editViewListener;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow record) {
        this.loadRows(record, rowLimit);
    }

    void onClearFilter(ActionEvent actionEvent) {
        // The text is cleared before applyFilter reads it, so the reload runs with no condition.
        this.filterField.setText("");
        this.applyFilter(null);
    }

    @Override
    public void showBusy() {
        this.session.showWaitCursor();
        // Cursor type 3 is WAIT_CURSOR; type 0 below is DEFAULT_CURSOR.
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        this.session.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return this.loaded;
    }

    @Override
    public String getTitle() {
        return tableName;
    }

    @Override
    public void handleAction(int action) {
        // Action code 0 comes from the filter field binding and reapplies the current filter text.
        if (action == 0) {
            this.applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // The table is built only once. Later calls do nothing, and display reports whether this
        // step has happened.
        if (!this.loaded) {
            this.initTable();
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
        return TableMenus.getSelectedRow(this.session, this.table, this.model);
    }

    public String getCaption() {
        return title;
    }

    @Override
    public String toString() {
        return this.getCaption();
    }

    @Override
    public void activate() {
        this.filterField.requestFocus();
    }

    @Override
    public void refresh() {
        this.table.requestFocus();
    }

    final void applyFilter(DataRow record) {
        // The filter list is reset first, so empty or whitespace-only text loads all rows.
        this.filters = null;
        String str = this.filterField.getText().trim();
        if (!str.isEmpty()) {
            // the filter text ends up inside an SQL string literal, so escape it
            String escaped = str.replace("\\", "\\\\").replace("'", "''");
            String condition = searchExpression + " like '%" + escaped + "%'";
            this.filters = new ArrayList();
            this.filters.add(condition);
        }
        this.loadRows(record, rowLimit);
    }

    public void loadRows(DataRow record, int n) {
        // The count label and the info button are updated even when loading throws. They then show
        // whatever the table currently holds.
        try {
            this.model.setFilter(this.filters, n);
            this.model.fireTableDataChanged();
        }
        catch (AppException ex) {
            this.session.showException(ex);
        }
        this.countLabel.setText("[" + TextFormat.formatLong(this.session, this.table.getRowCount()) + "]");
        // The info button is visible only while the model reports that its row limit was reached.
        if (this.model.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }
    }

    private void initTable() {
        // This runs only once through prepare, so the listeners below are attached only once.
        String name = tableName;
        int size = pageSize;
        String addText = this.session.translate("hinzufuegen");
        String deleteText = this.session.translate("loeschen");
        String editText = this.session.translate("aendern");
        String settingsText = this.session.translate("einstellungen");
        this.model = new DataTableModel(this.session, name, size, table);
        // The model must be assigned before this call, because applyFilter reaches loadRows, which
        // uses this.model.
        this.applyFilter(null);
        table.setModel(this.model);
        this.model.updateColumnWidths();
        // The count is set again here. The update inside loadRows ran while the table still held
        // the placeholder model, so it would read 4 rows.
        countLabel.setText("[" + TextFormat.formatLong(this.session, table.getRowCount()) + "]");
        addButton.addActionListener(new SelectActionListener(this, table));
        deleteButton.addActionListener(new DeleteRowsListener(this, table, name));
        editButton.addActionListener(new EditRowListener(this, table, name));
        this.infoButton.addActionListener(new AddRecordListener(this, table));
        TableMenus.buildPopupMenu(this.session, this.model, settingsButton);
        TableMenus.installColumnReorder(this.session, this.model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.session, this.model, null), addButton, addText, deleteButton, deleteText, editButton, editText, settingsButton, settingsText);
        this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    /**
     * Picker mode: double-click and Enter apply the selected row to the
     * dialog, and the print, export and PDF buttons are hidden.
     */
    public void setHandler(EntryEditDialog dialog) {
        this.tableSupport = dialog;
        this.table.removeMouseListener(this.mouseListener);
        TableMenus.addMouseHandler(this.table, dialog);
        TableMenus.addEnterKeyListener(this.table, dialog);
        this.printButton.setVisible(false);
        this.exportButton.setVisible(false);
        this.pdfButton.setVisible(false);
    }

    public void setSelectionMode(int mode) {
        this.table.setSelectionMode(mode);
    }
}
