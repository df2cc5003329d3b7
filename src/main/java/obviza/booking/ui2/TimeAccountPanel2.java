/*
 * Shows rows of the table named by tableName, restricted by the clause "aktiv is true" and
 * optionally by text typed into the filter field. A count label and an info button accompany the
 * table; the button shows only while the model reports its row limit reached. The constructor
 * builds the components, then translates texts, styles the filter controls and wires listeners.
 * The DataTableModel is created by initModel either at once (autoLoad) or on the first prepare(),
 * and loaded records which. A search runs from handleAction(0) through applyFilter, which rebuilds
 * the filter list, to loadData, which feeds the model and refreshes the count and button.
 */
package obviza.booking.ui2;

import java.awt.Component;
import java.awt.Cursor;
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
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class TimeAccountPanel2 extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost  {
    
    AppState app;
    private ListenerCallbacks owner;
    private EntryEditDialog selectionHandler;
    /**
     * Double-click listener returned by TableMenus in initModel. It is kept so setSelectionHandler
     * can detach it again.
     */
    private MouseListener mouseListener;
    
    
    /**
     * Public, static and mutable, so a change affects every instance. The value feeds the model,
     * row labels and getTitle.
     */
    public static String tableName = "zeit_konto";
    public static int viewId = 1;
    private static String defaultSort = "bez";
    
    
    private static String iconPath = "16_16/status2_16.png";    
    private static String searchColumns = "CONCAT(name1,name2,name3)";
    
    /**
     * Static fields filled by loadTexts on every construction. All instances therefore share the
     * translations made by the most recently constructed one.
     */
    public static String panelTitle;
    public static String itemName;
    public static String newItemLabel;
    
    private void loadTexts(){
        panelTitle = app.translate("Zeitkonten");
        itemName = app.translate("Zeitkonto");
        newItemLabel = app.translate("Neues Zeitkonto");
    }
    
    
    private DataTableModel tableModel;
    /**
     * Filter clauses handed to the model. The list is null until applyFilter first runs and is
     * rebuilt from scratch on each call.
     */
    private List filters = null;
    
    /**
     * Default row limit for searches, set to 50. It is static and package-private, so
     * NewEntryAction reads the same value for its dialog.
     */
    static int rowLimit = 50;
    private static boolean autoLoad = true;
    /**
     * True once initModel has run. It stops prepare from building the model twice and is what
     * display() reports.
     */
    private boolean loaded = false;
    
    public TimeAccountPanel2(AppState appState) {
        // Must come first, because configureFilter, registerListeners and initModel all use the
        // components created here.
        initComponents();
        
        app = appState;
        loadTexts();
        configureFilter();
        registerListeners();
        
        if(autoLoad){
            initModel();
            loaded = true;
        }
        
    }
    
    private ButtonGroup buttonGroup;
    private JButton settingsButton;
    private JButton infoButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel innerPanel;
    private JScrollPane scrollPane;
    
    /**
     * Styles the settings button and filter field, and replaces the designer text with an empty
     * string so the first search adds no text clause.
     */
    private void configureFilter(){
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.applyFieldStyle(filterField);
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        filterField.setText("");
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }
    
    private void registerListeners(){
        // filter field changes are reported back with code 0
        FilterBinder.bind(this, filterField, 0);
        // Attached before any model exists. JTable.setModel keeps the table's selection model, so
        // this listener stays in effect after initModel installs the DataTableModel.
        table.getSelectionModel().addListSelectionListener(new SelectionListener3(this));
    }
    
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        innerPanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        infoButton = new JButton();

        // Placeholder model with 4 empty rows and 4 columns, shown until initModel installs the
        // DataTableModel.
        table.setModel(new DefaultTableModel(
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
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        // Icons load from the classpath root. If a resource is missing, getResource returns null,
        // the ImageIcon cannot be built, and the constructor fails.
        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

        GroupLayout innerPanelLayout = new GroupLayout(innerPanel);
        innerPanel.setLayout(innerPanelLayout);
        innerPanelLayout.setHorizontalGroup(
                innerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(innerPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(innerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
                        .addGroup(innerPanelLayout.createSequentialGroup()
                            .addComponent(filterLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(countLabel)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        // Vertical order: a 14-pixel gap, the control row, a 13-pixel gap, then the table taking
        // all remaining height.
        innerPanelLayout.setVerticalGroup(
                innerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, innerPanelLayout.createSequentialGroup()
                    .addGap(14, 14, 14)
                    .addGroup(innerPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(innerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                        .addGroup(innerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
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
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(innerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(innerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        
    }
    
    /**
     * Row index 0 gets the translated new-item label. Any other row is labelled by the
     * TableFactory mapping for tableName, with defaultSort as the second argument.
     */
    @Override
    public String getRowLabel(DataRow row){
        if(row.getIndex() == 0){
            return newItemLabel;
        }
        return (TableFactory.forTable(app, tableName)).getLabel(row, defaultSort);
    }
    
    @Override
    public void bind(ListenerCallbacks owner){
        this.owner = owner;
    }
    
    @Override
    public Component getComponent(){
        return this;
    }    
    
    /**
     * Reruns the query with the current filter list and rowLimit. It does not rebuild the list
     * from the filter field.
     */
    @Override
    public void setFilter(DataRow filter){
        loadData(filter, rowLimit);
    }    
    
    @Override
    public void showBusy(){
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    
    @Override
    public void hideBusy(){
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    @Override
    public boolean display(){
        return loaded;
    }
    
    @Override
    public String getTitle(){
        return tableName;
    }    
    
    @Override
    public void handleAction(int index){
        if(index == 0){
            applyFilter(null);
        }
    }
    
    /**
     * Lazy counterpart to the constructor's autoLoad branch. Repeated calls do nothing once loaded
     * is true.
     */
    @Override
    public void prepare(){
        if(!loaded){
            initModel();
            loaded = true;
        }
    }
    
    @Override
    public JPanel getPanel(){
        return this;
    }
    
    @Override
    public String getIconPath(){
        return iconPath;
    }
    
    @Override
    public Object getSelectedItem(){
        return TableMenus.getSelectedRow(app, table, tableModel);
    }
    
    public String getPanelTitle(){
        return panelTitle;        
    }
    
    @Override
    public String toString(){
        return getPanelTitle();
    }
    
    @Override
    public void activate(){
        filterField.requestFocus();
    }
    
    @Override
    public void refresh(){
        table.requestFocus();
    }
    
    /**
     * Replaces the double-click behaviour from initModel with the handler's mouse and Enter-key
     * handling. Before initModel the stored listener is null, and AWT's removeMouseListener
     * ignores a null listener.
     */
    public void setSelectionHandler(EntryEditDialog selectionHandler){
        this.selectionHandler = selectionHandler;
        table.removeMouseListener(mouseListener);
        TableMenus.addMouseHandler(table, selectionHandler);
        TableMenus.addEnterKeyListener(table, selectionHandler);
    }
    
    public void setSelectionMode(int mode){
        table.setSelectionMode(mode);
    }
    
    private void applyFilter(DataRow filter){
        // A fresh list is built on each call, so earlier search text never accumulates, and the
        // active-row clause always comes first.
        filters = new ArrayList();
        filters.add("aktiv is true");
        String searchString = filterField.getText().trim();
        if(!searchString.isEmpty()){
            // search across the combined name columns; backslashes and quotes are doubled to keep the literal intact
            String whereClause = searchColumns+" like '%"+searchString.replace("\\", "\\\\").replace("'", "''")+"%'";
            // Example: typing " a'b " is trimmed to a'b and gives CONCAT(name1,name2,name3) like
            // '%a''b%'. Empty or blank text adds no clause.
            filters.add(whereClause);
        }
        
        // Always uses the static rowLimit, so a -1 limit loaded by a dialog callback lasts only
        // until the next search.
        loadData(filter, rowLimit);
    }
    
    /**
     * Needs initModel to have run, because tableModel is null before that. The query uses the
     * filters field, and limit is handed to the model unchanged.
     */
    public void loadData(DataRow filter, int limit){
        try {
            tableModel.setFilter(filters, limit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            // A failed query is reported but not rethrown. The count and the info button below are
            // still refreshed from whatever the table now holds.
            app.showException(ex);
        }
        
        countLabel.setText("["+TextFormat.formatLong(app, table.getRowCount())+"]");
        
        // The info button, wired to NewEntryAction in initModel, appears only while the model
        // reports that its row limit was hit.
        if(tableModel.isRowLimitReached()){
            infoButton.setVisible(true);
        }else{
            infoButton.setVisible(false);
        }
    }
    
    /**
     * Runs once per panel, guarded by loaded. Running it again would add a second NewEntryAction
     * to the info button and build the menus again.
     */
    private void initModel(){
        
        JButton addRowBtn = null;
        String tipAdd = app.translate("hinzufuegen");
        JButton delRowBtn = null;
        String tipRemove = app.translate("loeschen");
        JButton editRowsBtn = null;
        
        String tipEdit = app.translate("aendern");
        
        String tipSeciurity = app.translate("einstellungen");
        tableModel = new DataTableModel(app, tableName, viewId, table);
        
        applyFilter(null);
        table.setModel(tableModel);
        tableModel.updateColumnWidths();
        // Counted again after setModel, because the count taken inside applyFilter may have read
        // the placeholder model's rows.
        countLabel.setText("["+TextFormat.formatLong(app, table.getRowCount())+"]");
        
        infoButton.addActionListener(new NewEntryAction(this, table));
        
        // Two popup menus are built: this one for the settings button, and a separate one passed
        // to bindToolbar below.
        TableMenus.buildPopupMenu(app, tableModel, settingsButton);
        
        TableMenus.installColumnReorder(app, tableModel);
        
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, tableModel, null),
                addRowBtn, tipAdd, delRowBtn, tipRemove, editRowsBtn, tipEdit, settingsButton, tipSeciurity);
        mouseListener = TableMenus.addDoubleClickListener(table, editRowsBtn);
    }
    
}
