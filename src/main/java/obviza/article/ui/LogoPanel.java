/*
 * Swing panel that lists dict_logo rows in a table backed by a DataTableModel, with add, edit,
 * delete, refresh, export and text-filter controls. The constructor's order matters: components
 * are built first, and texts and button styling need the AppState. initModel then creates the
 * model, runs the first load and attaches the action listeners, which reach back into this panel's
 * package-private fields. Every reload goes through load, which hands the filter list built by
 * applyFilter and a row limit to the model, then updates the count label and the info button. A
 * bound ListenerCallbacks or an EntryEditDialog handler changes what add, edit and delete do.
 */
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
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.Logo;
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

public class LogoPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost
{
	/**
	 * Supplies translations, message dialogs and cursor control. The listener classes use it
	 * through this package-private field.
	 */
	AppState translator;
	/**
	 * Set by bind. When it is non-null, add clicks are ignored, edit opens rows as tabs instead of
	 * the dialog, and delete passes it to deleteAll.
	 */
	ListenerCallbacks selectionHandler;
	/**
	 * Set by setHandler. When it is non-null, AddCallback2 reloads the dictionaries and hands the
	 * new entry to it instead of reloading the panel.
	 */
	EntryEditDialog handler;
	/**
	 * The double-click listener created in initModel, kept so that setHandler can remove it.
	 */
	private MouseListener mouseListener;
    /**
     * Static, so it is shared by every LogoPanel. It names the table used for the model,
     * validation, deletion, the dictionary reload and getTitle.
     */
    public static String dictKey;
    /**
     * View number handed to DataTableModel together with dictKey.
     */
    public static int viewId;
    private static String displayColumn;
    private static String statusIconPath;
    private static String filterColumn;
    /**
     * These titles are static but reassigned by loadTexts on each construction. The AppState of
     * the most recently constructed panel therefore decides them for all instances.
     */
    public static String logosTitle;
    public static String logoTitle;
    public static String newLogoTitle;
    DataTableModel model;
    /**
     * Null means no filter. Otherwise it holds the single condition built by applyFilter and is
     * passed to the model on every load.
     */
    private List filters = null;
    static int rowLimit;
    /**
     * Set true at the end of the constructor. display reports it, and prepare uses it to skip
     * rebuilding the model.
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
    private JPanel contentPanel;
    private JScrollPane tableScroll;

    static {
    	// rowLimit of -1 is the row limit passed on every reload. InfoCallback passes the same
    	// -1 literally.
    	dictKey = "dict_logo";
    	viewId = 1;
    	// displayColumn is formatted for row labels in getRowLabel, and filterColumn is the column
    	// matched by the filter text. Both are bez.
    	displayColumn = "bez";
    	statusIconPath = "16_16/status2_16.png";
    	filterColumn = "bez";
    	rowLimit = -1;
    }
    /**
     * Needs translator, so the constructor calls this only after assigning that field.
     */
    private void loadTexts() {
        logosTitle = translator.translate("Logos");
        logoTitle = translator.translate("Logo");
        newLogoTitle = translator.translate("Neues Logo");

    }
    /**
     * Supplies the blank Logo row that AddListener2 hands to the edit dialog.
     */
    final DataRow createEntry() {
        return new Logo();
    }
    /**
     * initComponents must run first, because every later step uses the buttons, table or labels it
     * creates. loadTexts must precede hideButtons, which receives logosTitle.
     */
    public LogoPanel(final AppState translator) {
        this.initComponents();
        this.translator = translator;
        this.loadTexts();
        this.setupButtons();
        this.initModel();
        this.setupListeners();
        DocumentPropertiesDialog.hideButtons(translator, this.printButton, this.exportButton, this.pdfButton, this.table, LogoPanel.logosTitle, this);
        this.initialized = true;
    }
    @Override
    public String getRowLabel(final DataRow row) {
        // Row index 0 is shown as the translated new-logo title. Any other row is formatted from
        // its bez column through the table factory. DeleteListener uses these labels in its
        // confirmation text.
        if (row.getIndex() == 0) {
            return LogoPanel.newLogoTitle;
        }
        return TableFactory.forTable(this.translator, LogoPanel.dictKey).format(row, LogoPanel.displayColumn);
    }
    /**
     * Replaces the German design-time texts from initComponents with translated ones. Clearing the
     * placeholder filter text here, before initModel runs, means the first applyFilter finds an
     * empty field and loads everything up to the limit.
     */
    private void setupButtons() {
        ComponentStyler.applyButtonStyle(this.addButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        ComponentStyler.applyButtonStyle(this.deleteButton);
        ComponentStyler.applyButtonStyle(this.refreshButton);
        ComponentStyler.applyButtonStyle(this.printButton);
        ComponentStyler.applyButtonStyle(this.exportButton);
        ComponentStyler.applyButtonStyle(this.pdfButton);
        ComponentStyler.applyButtonStyle(this.settingsButton);
        ComponentStyler.setDefaultCursor(this.filterField);
        this.addButton.setText(this.translator.translate("hinzufuegen"));
        this.editButton.setToolTipText(this.translator.translate("aendern"));
        this.deleteButton.setToolTipText(this.translator.translate("loeschen"));
        this.refreshButton.setToolTipText(this.translator.translate("aktualisieren"));
        this.filterLabel.setText("   " + this.translator.translate("filterbegriff") + ":");
        this.filterField.setText("");
        this.printButton.setToolTipText(this.translator.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(this.translator.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(this.translator.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(this.translator.translate("tabelleneinstellungen"));
    }
    private void setupListeners() {
        // handleAction reacts only to type 0, the same value passed here, by reapplying the
        // filter.
        FilterBinder.bind(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
    }

    /**
     * Builds the widgets with design-time placeholders: a four-by-four dummy model, German texts
     * and a filter text that setupButtons later overwrites. Only the refresh listener is attached
     * here; the other button listeners are added in initModel.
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
        this.printButton = new JButton();
        this.exportButton = new JButton();
        this.pdfButton = new JButton();
        this.refreshButton = new JButton();
        this.infoButton = new JButton();
        // The leading slash makes getResource look up each icon at the classpath root rather than
        // in this package.
        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzuf\u00fcgen");
        this.addButton.setName("");
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        // Placeholder model, replaced by the DataTableModel in initModel.
        this.table.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        // With auto-resize off, columns keep their own widths and the scroll pane scrolls
        // sideways. Those widths are set later by model.updateColumnWidths.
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
        this.refreshButton.addActionListener(new RefreshListener2(this));
        this.infoButton.setIcon(new ImageIcon(this.getClass().getResource("/info24.png")));
        final GroupLayout contentLayout = new GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(contentLayout);
        // Buttons stay 34 wide, the table stretches, and the growing gap pushes count, info and
        // settings to the right edge.
        contentLayout.setHorizontalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentLayout.createSequentialGroup().addContainerGap().addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE).addGroup(contentLayout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // The buttons sit 14 pixels below the top in a row 34 high, with the filter label, field
        // and count aligned on their baseline. A 13-pixel gap follows, then the table, which grows
        // from a default height of 184 to fill the rest.
        contentLayout.setVerticalGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup().addGap(14, 14, 14).addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))).addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.countLabel))).addGap(13, 13, 13).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE).addContainerGap()));
        final GroupLayout mainLayout = new GroupLayout(this);
        this.setLayout(mainLayout);
        // The content panel fills the whole LogoPanel in both directions.
        mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        mainLayout.setVerticalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }
    @Override
    public void bind(final ListenerCallbacks selectionHandler) {
        this.selectionHandler = selectionHandler;
    }
    @Override
    public Component getComponent() {
        return this;
    }
    @Override
    public void setFilter(final DataRow row) {
        this.load(row, LogoPanel.rowLimit);
    }
    /**
     * The field is emptied before applyFilter reads it, so the reload runs with filters set to
     * null.
     */
    void clearFilter(final ActionEvent evt) {
        this.filterField.setText("");
        this.applyFilter(null);
    }
    @Override
    public void showBusy() {
        this.translator.showWaitCursor();
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    @Override
    public void hideBusy() {
        this.translator.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    @Override
    public boolean display() {
        return this.initialized;
    }
    @Override
    public String getTitle() {
        return LogoPanel.dictKey;
    }
    @Override
    public void handleAction(final int type) {
        if (type == 0) {
            this.applyFilter(null);
        }
    }
    @Override
    public void prepare() {
        if (!this.initialized) {
            this.initModel();
            this.initialized = true;
        }
    }
    @Override
    public JPanel getPanel() {
        return this;
    }
    @Override
    public String getIconPath() {
        return LogoPanel.statusIconPath;
    }
    @Override
    public Object getSelectedItem() {
        // TableMenus turns the current table selection and model into the returned item.
        return TableMenus.selectedItem(this.translator, this.table, this.model);
    }
    public String getLogosTitle() {
        return LogoPanel.logosTitle;
    }
    @Override
    public String toString() {
        return this.getLogosTitle();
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
     * Switches the panel to picking rows for the handler. The double-click edit listener is
     * removed, mouse and Enter actions go to the handler, and print, export and PDF are hidden. It
     * must be called after construction, because mouseListener is only assigned in initModel.
     */
    public void setHandler(final EntryEditDialog h) {
        this.handler = h;
        this.table.removeMouseListener(this.mouseListener);
        TableMenus.addMouseHandler(this.table, h);
        TableMenus.addEnterKeyListener(this.table, h);
        this.printButton.setVisible(false);
        this.exportButton.setVisible(false);
        this.pdfButton.setVisible(false);
    }
    public void setSelectionMode(final int mode) {
        this.table.setSelectionMode(mode);
    }
    final void applyFilter(final DataRow row) {
        // The list is rebuilt on every call, so a blank field drops any earlier condition.
        this.filters = null;
        final String text = this.filterField.getText().trim();
        if (!text.isEmpty()) {
            // quotes are doubled so the filter text stays inside the SQL literal
            final String filter = LogoPanel.filterColumn + " like '%" + text.replace("\\", "\\\\").replace("'", "''") + "%'";
            this.filters = new ArrayList();
            this.filters.add(filter);
        }
        this.load(row, LogoPanel.rowLimit);
    }
    /**
     * Pushes the filters and the limit into the model, then tells the table its data changed. On
     * an AppException the error is shown, yet the count and info button are still updated from
     * whatever rows the table now holds.
     */
    public void load(final DataRow row, final int rowlimit) {
        try {
            this.model.setFilter(this.filters, rowlimit);
            this.model.fireTableDataChanged();
        }
        catch (AppException exception) {
            this.translator.showException(exception);
        }
        // Shows the table's row count in brackets, for example [12], with the number formatted by
        // TextFormat through the translator.
        this.countLabel.setText("[" + TextFormat.formatLong(this.translator, this.table.getRowCount()) + "]");
        // The info button, which opens the row-limit dialog, is visible only while the model
        // reports that its limit cut the result.
        if (this.model.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        }
        else {
            this.infoButton.setVisible(false);
        }
    }
    /**
     * Creates the model for dictKey and runs the first load through applyFilter before the table
     * is switched to it, then sizes columns and counts rows. Each call adds another listener to
     * the add, delete, edit and info buttons, so it must run once per panel.
     */
    private void initModel() {
        final String addTitle = this.translator.translate("hinzufuegen");
        final String deleteTitle = this.translator.translate("loeschen");
        final String editTitle = this.translator.translate("aendern");
        final String settingsTitle = this.translator.translate("einstellungen");
        this.model = new DataTableModel(this.translator, dictKey, viewId, table);
        // setupButtons has already emptied the filter field, so this first load runs without a
        // condition.
        this.applyFilter(null);
        table.setModel(this.model);
        this.model.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(this.translator, table.getRowCount()) + "]");
        addButton.addActionListener(new AddListener2(this, table));
        deleteButton.addActionListener(new DeleteListener(this, table, dictKey));
        editButton.addActionListener(new EditListener(this, table, dictKey));
        infoButton.addActionListener(new InfoListener(this, table));
        // This popup serves the settings button. A second popup, built without a button, goes to
        // bindToolbar together with the four buttons and their translated titles.
        TableMenus.buildPopupMenu(translator, model, settingsButton);
        TableMenus.installColumnReorder(translator, model);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(translator, model, null), addButton, addTitle, deleteButton, deleteTitle, editButton, editTitle, settingsButton, settingsTitle);
        // Kept so that setHandler can later take double-click editing away.
        this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }
}
