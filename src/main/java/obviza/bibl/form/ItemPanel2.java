/*
 * Shows a filterable, row-limited table of items of type bibl_item, above a toolbar. The
 * constructor builds the widgets and labels. The data model and the add, delete, edit and info
 * listeners come only from setupTable, which runs once: in the constructor when showOnStart is
 * set, or else on the first prepare call. The filter text goes through applyFilter, which turns it
 * into one SQL LIKE condition over searchColumns; reload then hands that condition to the model.
 * The package's listener classes reach into the panel's package-private fields. With no host
 * bound, add and edit open a DesignationDialog; with a host, they pass the row to host.select.
 */
package obviza.bibl.form;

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
import obviza.dictionary.ArticleItem;
import obviza.core.Translator.Messages;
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
 * Static fields hold one configuration shared by every instance. itemType, mode, searchColumns and
 * rowLimit feed the model and the filter, and loadLabels overwrites the three labels each time a
 * panel is built. The listener classes read the package-private application, host, listener and
 * model fields directly.
 */
public class ItemPanel2 extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    AppState application;
    /**
     * Null until bind is called. While it is null, add and edit open a DesignationDialog instead
     * of calling select on a host.
     */
    ListenerCallbacks host;
    /**
     * When this is set, AddResultCallback reloads the dictionaries and passes the added row to its
     * applyValue instead of refiltering the table.
     */
    EntryEditDialog listener;
    private MouseListener mouseListener;
    public static String itemType;
    public static int mode;
    private static String idColumn;
    private static String statusIcon;
    private static String searchColumns;
    public static String collectionLabel;
    public static String objectLabel;
    public static String newObjectLabel;
    /**
     * Created by setupTable and null until then, so reload and applyFilter need setupTable to have
     * run first.
     */
    DataTableModel model;
    /**
     * Null means no filter. Otherwise applyFilter stores one SQL condition here, and reload passes
     * the list to the model.
     */
    private List filterQuery;
    /**
     * The row cap handed to each reload from applyFilter, setFilter and the delete listener.
     */
    static int rowLimit;
    /**
     * When false, the constructor skips setupTable and the first prepare call does it instead.
     */
    private static boolean showOnStart;
    /**
     * True once setupTable has run. prepare checks it so the model and button listeners are set up
     * only once, and display reports it.
     */
    private boolean initialized;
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
    private JLabel rowCountLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel buttonPanel;
    private JScrollPane tableScroll;

    /**
     * The labels are static, so each new panel overwrites them for every instance.
     */
    private void loadLabels() {
        collectionLabel = Messages.translate("kollektion");
        objectLabel = Messages.translate("objekt");
        newObjectLabel = Messages.translate("neues_objekt");
    }

    /**
     * Fresh, unsaved row used when adding. Its index of 0 makes getRowLabel return the new-object
     * label.
     */
    final DataRow newItem() {
        return new ArticleItem();
    }

    /**
     * The order matters. The widgets must exist before initTooltips and registerListeners touch
     * them, application must be set before initTooltips calls translate, and loadLabels must run
     * before initTooltips puts newObjectLabel on the add button.
     */
    public ItemPanel2(AppState app) {
        this.filterQuery = null;
        this.initialized = false;
        this.initComponents();
        this.application = app;
        this.loadLabels();
        this.initTooltips();
        this.registerListeners();
        DocumentPropertiesDialog.hideButtons(app, this.printButton, this.exportButton, this.pdfButton, this.table,
                collectionLabel, this);
        if (showOnStart) {
            this.setupTable();
            this.initialized = true;
        }
    }

    @Override
    public String getRowLabel(DataRow r) {
        if (r.getIndex() == 0) {
            return newObjectLabel;
        }
        // Any row with a non-zero index must be an ArticleItem, or the cast throws
        // ClassCastException. For example, name Atlas and number A-12 give the label Atlas A-12.
        ArticleItem p = (ArticleItem) r;
        return p.getName() + " " + p.getNumber();
    }

    private void initTooltips() {
        ComponentStyler.applyButtonStyle(this.addButton);
        ComponentStyler.applyButtonStyle(this.editButton);
        ComponentStyler.applyButtonStyle(this.deleteButton);
        ComponentStyler.applyButtonStyle(this.refreshButton);
        ComponentStyler.applyButtonStyle(this.printButton);
        ComponentStyler.applyButtonStyle(this.exportButton);
        ComponentStyler.applyButtonStyle(this.pdfButton);
        ComponentStyler.applyButtonStyle(this.settingsButton);
        ComponentStyler.setDefaultCursor(this.filterField);
        // Unlike the other buttons, the add button shows text: the translated new-object label,
        // which replaces the text initComponents gave it.
        this.addButton.setText(newObjectLabel);
        this.editButton.setToolTipText(this.application.translate("aendern"));
        this.deleteButton.setToolTipText(this.application.translate("loeschen"));
        this.refreshButton.setToolTipText(this.application.translate("aktualisieren"));
        this.filterLabel.setText("   " + this.application.translate("filterbegriff") + ":");
        // Empties the text initComponents put in the filter field, so the first applyFilter sees
        // no filter.
        this.filterField.setText("");
        this.printButton.setToolTipText(this.application.translate("tabelle_ausdrucken"));
        this.exportButton.setToolTipText(this.application.translate("tabelle_in_csv-format_exportieren"));
        this.pdfButton.setToolTipText(this.application.translate("tabelle_als_pdf-datei_abspeichern"));
        this.settingsButton.setToolTipText(this.application.translate("tabelleneinstellungen"));
    }

    private void registerListeners() {
        FilterBinder.bind(this, this.filterField, 0);
        this.table.getSelectionModel().addListSelectionListener(new SelectionListener(this));
    }

    private void initComponents() {
        this.buttonGroup = new ButtonGroup();
        this.buttonPanel = new JPanel();
        this.addButton = new JButton();
        this.deleteButton = new JButton();
        this.editButton = new JButton();
        this.tableScroll = new JScrollPane();
        this.table = new JTable();
        this.rowCountLabel = new JLabel();
        this.settingsButton = new JButton();
        this.filterLabel = new JLabel();
        this.filterField = new JTextField();
        this.printButton = new JButton();
        this.exportButton = new JButton();
        this.pdfButton = new JButton();
        this.refreshButton = new JButton();
        this.infoButton = new JButton();
        // The leading slash makes getResource look these images up at the classpath root.
        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/add 24-24.png")));
        this.addButton.setText("Hinzufügen");
        this.addButton.setName("");
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/delete_24-24.png")));
        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/Edit 24-24.png")));
        // Four empty rows under four columns; setupTable swaps in a DataTableModel.
        this.table.setModel(new DefaultTableModel(new Object[][]{new Object[4], new Object[4], new Object[4], new Object[4]}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // Columns keep their widths and the scroll pane scrolls
        // sideways.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setRowHeight(20);
        this.tableScroll.setViewportView(this.table);
        // reload and setupTable later rewrite this in the same bracketed form with the formatted
        // row count.
        this.rowCountLabel.setText("[0]");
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
        // The refresh listener is added here rather than in setupTable, so the refresh button has
        // a listener from construction on.
        this.refreshButton.addActionListener(new RefreshListener2(this));
        this.infoButton.setIcon(new ImageIcon(this.getClass().getResource("/info24.png")));
        GroupLayout buttonPanelLayout = new GroupLayout(this.buttonPanel);
        this.buttonPanel.setLayout(buttonPanelLayout);
        // The buttons are fixed at 34 px and the filter field at 128 px. The table and the gap
        // before the row count absorb extra width.
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addContainerGap().addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 735, Short.MAX_VALUE).addGroup(buttonPanelLayout.createSequentialGroup().addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.filterLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.rowCountLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // Vertically, the layout has a 14 px gap, then the row of 34 px buttons with the filter
        // label, field and row count aligned on their baseline. A 13 px gap follows, then the
        // table, which prefers 187 px and may grow.
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup().addGap(14, 14, 14).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.filterLabel).addComponent(this.filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.rowCountLabel))).addGap(13, 13, 13).addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE).addContainerGap()));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void bind(ListenerCallbacks pcl) {
        this.host = pcl;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow idx) {
        // Reloads with the filter query already stored, without reading the filter field again.
        this.reload(idx, rowLimit);
    }

    /**
     * Emptying the field first makes applyFilter set no filter, so rows are loaded up to
     * rowLimit.
     */
    void clearFilter(ActionEvent e) {
        this.filterField.setText("");
        this.applyFilter(null);
    }

    @Override
    public void showBusy() {
        this.application.showWaitCursor();
        // hideBusy must follow every
        // showBusy.
        this.table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        // Undoes both halves of showBusy: the application cursor and the table's wait cursor.
        this.application.resetCursor();
        this.table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public String getTitle() {
        // The title is the raw itemType key, bibl_item, not a translated label.
        return itemType;
    }

    @Override
    public boolean display() {
        return this.initialized;
    }

    @Override
    public void handleAction(int changeType) {
        // Only change type 0 rebuilds the filter from the field and reloads; every other value is
        // ignored.
        if (changeType == 0) {
            this.applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        // The guard matters because setupTable adds action listeners to the buttons. A second run
        // would register them twice, and each click would then run its action twice.
        if (!this.initialized) {
            this.setupTable();
            this.initialized = true;
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public String getIconPath() {
        return statusIcon;
    }

    @Override
    public Object getSelectedItem() {
        return null;
    }

    public String getCollectionLabel() {
        return collectionLabel;
    }

    @Override
    public String toString() {
        return this.getCollectionLabel();
    }

    @Override
    public void activate() {
        // Activating the panel only moves focus to the filter field; no data is reloaded.
        this.filterField.requestFocus();
    }

    @Override
    public void refresh() {
        // refresh only moves focus to the table; reloading goes through reload or applyFilter.
        this.table.requestFocus();
    }

    final void applyFilter(DataRow idx) {
        // Reset first, so an empty or whitespace-only field leaves no filter and the reload
        // fetches unfiltered rows up to rowLimit.
        this.filterQuery = null;
        String fs = this.filterField.getText().trim();
        if (!fs.isEmpty()) {
            // The check asks the shared AppState instance, not this panel's application field.
            boolean mainDb = AppState.getInstance().isMainDb();
            // single quotes are doubled (and, outside the main database, backslashes as well)
            // so the filter text stays inside the SQL literal
            String lit = fs.replace("'", "''");
            if (!mainDb) {
                // This is built again from fs rather than from lit, so quotes are doubled only
                // once. For example, the text a\b's becomes a\\b''s.
                lit = fs.replace("\\", "\\\\").replace("'", "''");
            }
            // With the field text O'Brien this gives searchColumns followed by like '%O''Brien%',
            // which matches the text anywhere in the joined columns.
            String q = searchColumns + " like '%" + lit + "%'";
            // the main database needs CAST instead of COALESCE for the search expression
            if (mainDb) {
                // For example, COALESCE(preis_neu,'') becomes CAST(preis_neu as varchar), and the
                // rest of searchColumns passes through unchanged.
                q = searchColumns.replace("COALESCE", "CAST").replace(",''", " as varchar") + " like '%" + lit + "%'";
            }
            this.filterQuery = new ArrayList();
            this.filterQuery.add(q);
        }
        this.reload(idx, rowLimit);
    }

    public void reload(DataRow idx, int limit) {
        try {
            // The model applies the filter and the row cap, and fireTableDataChanged then tells
            // the JTable to redraw all rows.
            this.model.setFilter(this.filterQuery, limit);
            this.model.fireTableDataChanged();
        } catch (AppException e) {
            // On failure the error is shown and the method goes on, so the count label and info
            // button still update from whatever the table holds.
            this.application.showException(e);
        }
        // The label reads [50] when 50 rows are shown, with the number formatted by
        // TextFormat.formatLong.
        this.rowCountLabel.setText("[" + TextFormat.formatLong(this.application, this.table.getRowCount()) + "]");
        // The info button appears only while the model reports that the row limit was reached.
        if (this.model.isRowLimitReached()) {
            this.infoButton.setVisible(true);
        } else {
            this.infoButton.setVisible(false);
        }
    }

    private void setupTable() {
        // Reads the static itemType and mode, so every panel builds its model from the same
        // configuration.
        String t = itemType;
        int id = mode;
        String abtt = this.application.translate("hinzufuegen");
        String dbtt = this.application.translate("loeschen");
        String ebtt = this.application.translate("aendern");
        String sbtt = this.application.translate("einstellungen");
        this.model = new DataTableModel(this.application, t, id, table);
        // The model is filled before setModel, so the count written by reload comes from the old
        // four-row table, for example [4]. The count is rewritten once the table holds this model.
        this.applyFilter(null);
        table.setModel(this.model);
        this.model.updateColumnWidths();
        rowCountLabel.setText("[" + TextFormat.formatLong(this.application, table.getRowCount()) + "]");
        // The add, delete, edit and info buttons get their listeners only here, so they do nothing
        // until setupTable runs.
        addButton.addActionListener(new AddItemListener2(this, table));
        deleteButton.addActionListener(new DeleteItemListener(this, table, t));
        editButton.addActionListener(new EditItemListener2(this, table, t));
        this.infoButton.addActionListener(new FolderDialogOpener(this, table));
        TableMenus.buildPopupMenu(this.application, this.model, settingsButton);
        TableMenus.installColumnReorder(this.application, this.model);
        // A second popup menu, built with no button, goes to bindToolbar together with each
        // toolbar button and its translated text.
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(this.application, this.model, null), addButton, abtt, deleteButton, dbtt, editButton, ebtt, settingsButton, sbtt);
        this.mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    static {
        // Also used as the DesignationDialog type, the model type and the panel title.
        itemType = "bibl_item";
        mode = 0;
        idColumn = "objnummer";
        statusIcon = "16_16/status2_16.png";
        // CONCAT joins every listed column into one string with no separator, so a filter word can
        // match inside one column or across two adjacent ones. The two price columns are wrapped
        // in COALESCE, which applyFilter turns into CAST for the main database.
        searchColumns = "CONCAT(objnummer,create_ben,update_ben,typ,bez,kat,subkat,bes,autor_nr,autor_name,ebene1,ebene2,ebene3,ebene4,serialnum,strichcode,isbn,buchdecke,filmstudio,dauer,jahr,monat,verlag,stadt,region,land,auflage,aufhoehe,lang,orgname,breite,hoehe,tiefe,gewicht,pfad,COALESCE(preis_neu,''),COALESCE(preis_g,''),zustand,bewertung,zus_1,zus_2,zus_3,stat)";
        rowLimit = 50;
        showOnStart = false;
    }
}
