/*
 * Swing panel that lists the records of one table, limited to rows whose three parent level
 * columns equal the values given at construction, plus an optional typed substring match on a
 * fourth column. The constructor builds and localizes the widgets and binds the filter field. When
 * autoLoad is set, it also runs setupTable; otherwise prepare runs it later, and the loaded flag
 * keeps it to one run. setupTable creates the DataTableModel and wires the toolbar listeners.
 * applyFilters rebuilds the SQL condition list, and loadRows pushes it into the model with
 * rowLimit and then updates the row count and the info button. The listener classes in this
 * package read package-private fields such as context, callbacks and the level values directly.
 */
package obviza.shelf.ui;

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

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.Shelf;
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

public class ShelfBrowserPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

    /**
     * Application state used here for translation, cursors, exception display, number formatting
     * and the table model.
     */
    AppState context;
    /**
     * Null until bind is called; AddActionListener uses it to choose between a dialog and a tab.
     */
    ListenerCallbacks callbacks;
    
    EntryEditDialog tableHandler;
    /**
     * Double-click listener installed by setupTable and kept so setTableHandler can remove it; it
     * is null before setupTable runs, and removing a null listener does nothing in AWT.
     */
    private MouseListener mouseListener;
    /**
     * Static, so every instance uses the same table, passed to the model, the formatters and the
     * location dialog, and returned as the title.
     */
    public static String tableName = "bibl_regal4";
    public static int viewId = 1;
    /**
     * Column whose formatted value labels a row in getRowLabel.
     */
    private static String levelColumn = "ebene4";  
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * Column matched with LIKE against the typed filter text.
     */
    private static String filterColumn = "ebene4";
    /**
     * Static and overwritten by loadLabels in every constructor, so the last constructed instance
     * decides their text.
     */
    public static String shelvesLabel, shelfLabel, newShelfLabel;
    DataTableModel tableModel;
    /**
     * Raw list of SQL condition strings; null until the first applyFilters call, and replaced
     * whole on each call.
     */
    private List filters = null;
    /**
     * Maximum rows requested from the model; reaching it makes infoButton visible.
     */
    static int rowLimit = 50;
    /**
     * When false, loading is deferred until prepare is called.
     */
    private static boolean autoLoad = true;
    /**
     * Fixed at construction; used both in the equality filters and to preselect the location
     * dialog.
     */
    String level1Value, level2Value, level3Value;
    /**
     * Set once setupTable has run; it guards against a second setup and is reported by display.
     */
    private boolean loaded = false; 
    
    private void loadLabels(){
        shelvesLabel = Translator.Messages.translate("regale");
        shelfLabel = Translator.Messages.translate("regal");
        newShelfLabel = Translator.Messages.translate("neue_regal");        
    }
    
    /**
     * Fresh entity handed to the add dialog or to the new tab.
     */
    final DataRow newRecord() {
        // Create entity.
        return new Shelf();
    }

    /**
     * Order matters here: initComponents must come first because localize and bindListeners use
     * its widgets, and context must be set before localize, which translates through it.
     */
    public ShelfBrowserPanel(AppState context, String level1, String level2, String level3) {
        initComponents();
        this.context = context;
        this.level1Value = level1;
        this.level2Value = level2;
        this.level3Value = level3;
        loadLabels();
        localize();
        bindListeners();
        if(autoLoad){
            setupTable();
            loaded = true;
        }
    }

    /**
     * Index 0 is labelled with the static new-shelf text; any other row is shown as its
     * levelColumn value, formatted by the table's formatters.
     */
    @Override
    public String getRowLabel(DataRow sales) {
        // return cell string
        if(sales.getIndex()==0){
            return newShelfLabel;
        }else{              
            return TableFactory.formatters(context, tableName).format(sales, levelColumn);    
        }    
    }

    /**
     * Replaces the texts set in initComponents with translated ones and empties the filter field
     * before any filtering runs.
     */
    private void localize() {
        // Set toolbar style.
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
        addButton.setText(context.translate("hinzufuegen"));
        editButton.setToolTipText(context.translate("aendern"));
        deleteButton.setToolTipText(context.translate("loeschen"));
        refreshButton.setToolTipText(context.translate("aktualisieren"));
        filterLabel.setText("   " + context.translate("filterbegriff") + ":");
        filterField.setText("");
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
    }

    /**
     * Hooks the filter field to this panel through FilterBinder, with position 0, and adds the
     * selection listener to the table.
     */
    private void bindListeners() {
        // Bind filter to text field.
        FilterBinder.bindFilter(this, filterField, 0);
        // Listen to table selection.
        table.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
    }

    /**
     * Creates every widget and lays them out; the placeholder table model here is replaced in
     * setupTable.
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        scrollPane = new JScrollPane();
        table = new JTable();
        countLabel = new JLabel();
        settingsButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        refreshButton = new JButton();
        infoButton = new JButton();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); 
        addButton.setText("Hinzufügen");
        addButton.setName(""); 

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); 

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); 

        // Four empty rows and titles serve only until table.setModel(tableModel) runs in
        // setupTable.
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
        // With auto-resize off, the columns keep the widths set by updateColumnWidths, and the
        // scroll pane scrolls horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20); 
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); 
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");
        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
        // The refresh button is wired here, while the add, delete, edit and info buttons are wired
        // in setupTable.
        refreshButton.addActionListener(new RefreshListener(this));

        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

        // A toolbar row sits above the table; the stretchable gap after filterField pushes
        // countLabel, infoButton and settingsButton to the right edge.
        GroupLayout contentLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
                        .addGroup(contentLayout.createSequentialGroup()
                            .addComponent(addButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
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
        // The toolbar buttons are 34 px high, the filter label, field and count are
        // baseline-aligned, with a 14 px gap on top and 13 px above the table, which grows from a
        // preferred 184 px.
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                    .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The outer layout lets contentPanel fill the whole panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    @Override
    public void bind(ListenerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow key) {
        loadRows(key, rowLimit);
    }

    /**
     * After the field is emptied, applyFilters leaves only the three level conditions, so all rows
     * of the current location come back, up to rowLimit.
     */
    void clearFilter(ActionEvent evt) {
        // Clears filter.
        filterField.setText("");
        applyFilters(null);
    }

    @Override
    public void showBusy() {
        // Sets both the application-wide wait cursor and the table's cursor; hideBusy reverts
        // both.
        context.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        context.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
       return loaded;
    }
    @Override
    public String getTitle() {
        return tableName;
    }

    @Override
    public void handleAction(int pos) {
       // Only position 0 triggers a rebuild of the filters from the field; other positions do
       // nothing.
       if(pos == 0){
            applyFilters(null);  
        }    
    }

    @Override
    public void prepare() {
        // Performs the deferred load when autoLoad was off; once loaded, calling it again has no
        // effect.
        if(!loaded){
            setupTable();
            loaded = true;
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
        // Delegates to TableMenus, which resolves the selected row against tableModel.
        return TableMenus.getSelectedRow(context, table, tableModel);  
    }

    public String getLabel() {
        return ShelfBrowserPanel.shelvesLabel;
    }
    
    @Override
    public String toString(){
        return this.getLabel();
    }
    
    @Override
    public void activate(){
        // activate puts focus on the filter field, while refresh below puts it on the table.
        filterField.requestFocus();  
    }

    @Override
    public void refresh(){
        table.requestFocus();  
    }

    /**
     * Swaps the double-click-to-edit listener from setupTable for the handler's own mouse and
     * Enter key handling on the table.
     */
    public void setTableHandler(EntryEditDialog tableHandler) {
        this.tableHandler = tableHandler;
        table.removeMouseListener(mouseListener);     
        TableMenus.addMouseHandler(table, this.tableHandler);
        TableMenus.addEnterKeyListener(table, this.tableHandler);
    }
    
    public void setSelectionMode(int mode) {
        table.setSelectionMode(mode);
    }

    /**
     * Example: with levels A, B, C and typed text " o'k ", trimming and quote doubling give o''k,
     * so filters become ebene1='A', ebene2='B', ebene3='C' and ebene4 like '%o''k%'; blank text
     * adds no fourth condition.
     */
    final void applyFilters(DataRow key) {
        filters = new ArrayList();
        filters.add("ebene1='"+escapeLiteral(this.level1Value)+"'");
        filters.add("ebene2='"+escapeLiteral(this.level2Value)+"'");
        filters.add("ebene3='"+escapeLiteral(this.level3Value)+"'");
        // Backslashes and quotes are doubled so the typed text stays inside the SQL literal.
        String filter = filterField.getText().trim().replace("\\", "\\\\").replace("'", "''");
        if (!filter.isEmpty()) {
            String whereClause = filterColumn + " like '%" + filter + "%'";
            filters.add(whereClause);
        }
        loadRows(key, rowLimit);
    }

    /**
     * Doubles single quotes so a level value stays inside its literal, e.g. O'Neil becomes
     * O''Neil; a null value becomes the text null through String.valueOf.
     */
    private static String escapeLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Needs tableModel, which only exists after setupTable. After an AppException is shown, the
     * count and the info button are still updated from the table's current row count.
     */
    public void loadRows(DataRow key, int rowLimit) {
        try {
            tableModel.setFilter(filters, rowLimit);
            tableModel.fireTableDataChanged();
        } catch (AppException ex) {
            context.showException(ex);
        }
        // The count shown is the number of rows the table now reports, formatted for the context's
        // locale settings, e.g. [50].
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        // infoButton is visible only while the model reports that the row limit was hit.
        if (tableModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Must run only once, which the loaded flag enforces, because it adds listeners to the buttons
     * and a second run would add them again.
     */
    private void setupTable() {
        String addTooltip = context.translate("hinzufuegen");
        String deleteTooltip = context.translate("loeschen");
        String editTooltip =  context.translate("aendern");
        String settingsTooltip = context.translate("einstellungen");        
        // Create table model.
        tableModel = new DataTableModel(context, tableName, viewId, table);
        // Filters are applied before the model is attached, so the table receives an already
        // loaded model and updateColumnWidths can size columns against real rows.
        this.applyFilters(null);
        // Format table.
        table.setModel(tableModel);
        tableModel.updateColumnWidths();
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
        // Bind event handlers.
        addButton.addActionListener(new AddActionListener(this, table));
        deleteButton.addActionListener(new DeleteRowsListener2(this, table, tableName));
        editButton.addActionListener(new EditRowListener2(this, table, tableName));
        infoButton.addActionListener(new NewRowListener(this, table));
        // Bind popup menu.
        TableMenus.buildPopupMenu(context, tableModel, settingsButton);
        TableMenus.installColumnReorder(context, tableModel);
        TableMenus.bindToolbar(
                table,
                TableMenus.buildPopupMenu(context, tableModel, null),
                addButton, addTooltip,
                deleteButton, deleteTooltip,
                editButton, editTooltip,
                settingsButton, settingsTooltip);
        // Kept in the field so setTableHandler can remove this listener later.
        mouseListener = TableMenus.addDoubleClickListener(table, editButton);
    }

    /**
     * All widgets are null until initComponents runs, which is why the constructor calls it first.
     */
    private ButtonGroup buttonGroup;
    private JButton deleteButton;
    private JButton editButton;
    private JButton settingsButton;
    private JButton addButton;
    private JButton infoButton;
    private JButton refreshButton;
    private JLabel countLabel;
    private JLabel filterLabel;
    private JTable table;
    private JTextField filterField;
    private JPanel contentPanel;
    private JScrollPane scrollPane;
}
