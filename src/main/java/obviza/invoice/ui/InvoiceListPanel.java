/*
 * Shows invoices in a filterable table with buttons to add, edit, delete, refresh and send, and
 * serves as tab, dialog and tree content for the surrounding UI. The constructor only lays out
 * components and sets captions. initModel then builds the DataTableModel and attaches the
 * listeners that need it; it runs once, at construction when autoLoad is set, otherwise on the
 * first prepare call. Filtering flows from the text field and the listeners into applyFilter,
 * which builds a LIKE clause over many columns. loadPage then sends that clause to the model and
 * updates the count label and the limit indicator.
 */
package obviza.invoice.ui;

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
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.Invoice;
import obviza.core.Translator;
import obviza.invoice.NewDocumentDialog;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.dispatch.ui.ArticleSendDialog;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.FilterBinder;
import obviza.ui2.ResultListener;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * The static fields below are shared by all panels; each instance keeps its own model, text
 * filter, host, handler and loaded flag.
 */
public class InvoiceListPanel extends JPanel implements TreeItemContent,DialogContent,CellEditorView,Lifecycle,TabHost {

   
    
    /**
     * Table key used for the model, dictionary reloads, deletion and validation; it is public and
     * static, so the listeners read it from here.
     */
    public static String objectType="rechnung";
    /**
     * View id passed to the DataTableModel constructor.
     */
    public static int viewId=0;
    private static String keyColumn="objnummer";
    private static String iconPath="16_16/status2_16.png";
    /**
     * Expression the text filter searches. applyFilter appends a LIKE clause to it, and for the
     * main database it rewrites each COALESCE(...,'') into a CAST first.
     */
    private static String searchColumns="CONCAT(objnummer,COALESCE(datum,''),interne_notiz,COALESCE(rstatus_bez_am,''),COALESCE(sum_b,''),COALESCE(sum_n,''),kunde_nr,kunde_bez,kunde_kat,kunde_name,kunde_mail,kunde_tel,adr1,adr2,adr3,adr4,adr5,adr6,adr7,v_art,abw1,abw2,abw3,abw4,abw5,abw6,abw7,txt1,txt2,zus_1,zus_2,zus_3,zus_4,zus_5,zus_6,zus_7,zus_8,zus_vert,zus_mitgl,zus_tarif,zus_bweg,konto_nr,konto_bez,COALESCE(leist_ab,''),COALESCE(leist_bis,''),verwz,zahlm)";
    /**
     * The shared captions are overwritten by loadCaptions each time a panel is constructed.
     */
    public static String listTitle;
    public static String itemTitle;
    public static String newTitle;
    
    
    /**
     * Application services used for translation, dialogs, cursors and error display.
     */
    AppState app;
    /**
     * Set by bind. While it is null, add and modify open a DesignationDialog instead of passing
     * rows to a host.
     */
    ListenerCallbacks host;
    /**
     * When this is non-null, AddCallback passes the added value to it instead of refiltering the
     * list.
     */
    EntryEditDialog handler;
    
    private MouseListener mouseListener;
    
    private void loadCaptions(){
        
        listTitle=app.translate("rechnungen");
        itemTitle=app.translate("rechnung");
        newTitle= app.translate("neue_rechnung");
        
    }

    /**
     * AddListener calls this only after InvoiceFactory.setUpDefaults has returned true.
     */
    final DataRow createObject() throws AppException{

        return  InvoiceFactory.createInvoice();
    }

    /**
     * Creates new form InvoiceListPanel
     */
    public InvoiceListPanel(AppState app) {

        // The components must exist before captions and tooltips are applied to them, and app must
        // be set before loadCaptions can translate.
        initComponents();
        this.app = app;
        loadCaptions();

        initTooltips();

        registerListeners();

        // With autoLoad off, the model and the add, delete, edit and info listeners are created on
        // the first prepare call, so those buttons do nothing until then.
        if(autoLoad){
            initModel();

            loaded=true;
        }

    }


    @Override
    public String getRowLabel(DataRow row){

        // A row with index 0 gets the new-invoice caption. Any other row must be an Invoice, or
        // the cast fails.
        if(row.getIndex()==0){
            return newTitle;
        }

        Invoice ent=((Invoice)row);

        return Translator.translate("rechnung")+" "+ent.getObjectNumber();
    }
    
    private void initTooltips(){

        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(settingsButton);

        ComponentStyler.setDefaultCursor(filterField);

        // The add button shows the caption as its text; the other buttons get tooltips only.
        addButton.setText(newTitle);

        editButton.setToolTipText(app.translate("aendern"));
        deleteButton.setToolTipText(app.translate("loeschen"));
        refreshButton.setToolTipText(app.translate("aktualisieren"));
        filterLabel.setText("   " + app.translate("filterbegriff") + ":");
        copyButton.setToolTipText(Translator.translate("duplizieren"));
        sendButton.setToolTipText(Translator.translate("artikel_versenden"));
        // Clears the designer placeholder text so that the first applyFilter sees an empty search.
        filterField.setText("");
        settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));

    }
    
    private void registerListeners(){

        FilterBinder.bind(this,filterField, 0);

        ListSelectionModel lsModel = table.getSelectionModel();

        // SelectionListener's valueChanged has an empty body, so selection changes trigger nothing
        // here.
        lsModel.addListSelectionListener(new SelectionListener(this));

    }

    private JButton addButton;
    private ButtonGroup buttonGroup;
    private JPanel contentPanel;
    private JButton copyButton;
    private JButton deleteButton;
    private JButton editButton;
    private JLabel filterLabel;
    private JTextField filterField;
    private JButton infoButton;
    private JButton refreshButton;
    private JScrollPane scrollPane;
    private JButton settingsButton;
    private JButton sendButton;
    private JLabel countLabel;
    private JTable table;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        copyButton = new JButton();
        sendButton = new JButton();

        addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        addButton.setText("Hinzufügen");
        addButton.setName(""); // NOI18N

        deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

        editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

        // Placeholder model from the designer; initModel replaces it with the DataTableModel.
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
        // With auto-resize off, columns keep their own widths and scroll sideways, so the widths
        // set by updateColumnWidths stay in place.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        filterField.setText("jGuiTextEditFilter_1");

        refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        // The refresh button clears the text filter and reloads, through ResetListener.
        refreshButton.addActionListener(new ResetListener(this));

        // The info button gets its listener in initModel, and loadPage makes it visible only when
        // the row limit is reached.
        infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        copyButton.setIcon(new ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
        // The copy button is wired to EditListener, which calls openEditDialog.
        copyButton.addActionListener(new EditListener(this));

        sendButton.setIcon(new ImageIcon(getClass().getResource("/stock_out_24.png"))); // NOI18N
        // The send button is wired to CopyListener, which calls openCopyDialog.
        sendButton.addActionListener(new CopyListener(this));

        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        // The filter field is fixed at 128 px wide, and the stretching gap before countLabel
        // pushes the count, info and settings buttons to the right edge.
        contentPanelLayout.setHorizontalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 677, Short.MAX_VALUE)
                    .addGroup(contentPanelLayout.createSequentialGroup()
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sendButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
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
        // The buttons form one 34 px row, the filter label, field and count align on their
        // baseline beside it, and the scroll pane takes the remaining height.
        contentPanelLayout.setVerticalGroup(
            contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(copyButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(sendButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(filterLabel)
                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(countLabel)))
                .addGap(13, 13, 13)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void bind(ListenerCallbacks invoiceListener) {
        // Once this is set, add and modify pass rows to this host, and delete passes it on to
        // RecordActions.
        this.host=invoiceListener;
    }

    @Override
    public Component getComponent(){
        return this;
    }

    @Override
    public void setFilter(DataRow filter){
        // The DataRow goes on to loadPage, which queries with the text filter that applyFilter
        // built last.
        loadPage(filter,rowLimit);
    }

    /**
     * Emptying the field first means applyFilter builds no text condition, so the list reloads
     * unfiltered up to rowLimit.
     */
    void resetFilter(ActionEvent evt){
        filterField.setText("");
        applyFilter(null);
    }
    
    void openEditDialog(ActionEvent evt){

        int[] selection = table.getSelectedRows();

        // Exactly one row must be selected; zero or several show an error instead.
        if (selection.length != 1) {

            app.showError(Translator.translate("bitte_eine_zeile_markieren."));

            return;
        }

        DataRow row = (DataRow) model.getRow(selection[0]);

        try {
            new NewDocumentDialog(row,host).setVisible(true);
        } catch (AppException t) {

            // An AppException from opening the dialog is shown, not thrown on.
            app.showException(t);
        } 
    }
    
    
       
    void openCopyDialog(ActionEvent evt){
        
         int[] selection = table.getSelectedRows();
         
        // Unlike openEditDialog, a wrong selection count returns here without any message.
        if(selection.length!=1){
            return;
        }
        
        // The selected model row must be an Invoice, or this cast fails.
        Invoice  invoice=(Invoice)model.getRow(selection[0]);
        
        // ReloadCallback2 reloads the list when the dialog reports a result.
        ResultListener copyListener=new ReloadCallback2(this);
        
        ArticleSendDialog  dlg=new ArticleSendDialog(copyListener, invoice);
        
        // The dialog is shown only when it reports at least one row.
        if(dlg.getRowCount()>0){         
            dlg.setVisible(true);
        }
       
    }
    

    @Override
    public void showBusy(){
        
        // Sets the wait cursor on both the application and the table; hideBusy undoes both, and
        // AddListener calls it in a finally block.
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    @Override
    public void hideBusy(){

        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }


    /**
     * Default page size that the listeners and callbacks pass to loadPage.
     */
    static int rowLimit=50;
    /**
     * While this is false, building the model waits for prepare.
     */
    private static boolean autoLoad=false;

    DataTableModel model;
    /**
     * Text filter built by applyFilter: null when the field is blank, otherwise a list with the
     * single LIKE clause. loadPage sends this field to the model.
     */
    private List filter=null;
    /**
     * Guards initModel so it runs only once; a second run would attach every button listener
     * again.
     */
    private boolean loaded=false;
    
    

    @Override
    public String getTitle() {
        // Returns the table key, not a translated title.
        return objectType;
    }

    @Override
    public boolean display() {
        // True once initModel has run.
        return this.loaded;
    }

    @Override
    public void handleAction(int index) {
        // Only index 0 is handled, and it refilters from the current text; other indexes are
        // ignored.
        if(index==0){
            applyFilter(null);
        }

    }

    @Override
    public void prepare() {

        if(!loaded){
            initModel();
            loaded=true;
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
        // Always returns null, so no selection is exposed through this interface.
        return null;
    }

    public String getListTitle(){
        return listTitle;
    }
    @Override
    public String toString(){
        // Uses the shared static caption, so every panel prints the title from the most recent
        // construction.
        return getListTitle();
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
     * The row argument only goes on to loadPage; the filter itself comes only from the text field.
     */
    void applyFilter(DataRow row) {

        filter = null;

        // Blanks at either end are trimmed, so a field of only spaces leaves filter null and loads
        // without a text condition.
        String tmp = filterField.getText().trim();
        if (!tmp.isEmpty()) {

            String sfSelect=searchColumns;

            // For the main database, COALESCE(datum,'') becomes CAST(datum as varchar), and each
            // other COALESCE term changes the same way.
            if(AppState.getInstance().isMainDb()){
                sfSelect=sfSelect.replace("COALESCE","CAST").replace(",''"," as varchar");
            }

            // quotes in the search text are doubled so they stay inside the SQL literal
            sfSelect=sfSelect+" like '%" +tmp.replace("\\", "\\\\").replace("'", "''")+ "%'";

            // The finished clause is the column expression followed by like '%...%'. Backslashes
            // are doubled first, so field text it's gives like '%it''s%'. The list holds just this
            // one condition.
            filter = new ArrayList();

            filter.add(sfSelect);

         
        }

        loadPage(row, rowLimit);

    }

    

    public void loadPage(DataRow filter, int rowLimit) {

        try {
            // This uses the rowLimit parameter, not the static field, so the -1 from
            // SettingsCallback reaches the model.
            model.setFilter(this.filter, rowLimit);

            model.fireTableDataChanged();

        } catch (AppException ex) {

            // The error is shown, and the count and info button below are still updated from
            // whatever rows the table holds.
            app.showException(ex);
        }
        // Counts the rows the table currently shows, formatted through TextFormat.
        countLabel.setText("["+TextFormat.formatLong(app,table.getRowCount())+"]");

        boolean v=model.isRowLimitReached();

        // The info button, which opens the limit dialog through SettingsListener, is shown only
        // when the model reports the limit was reached.
        if(v){
           infoButton.setVisible(true);
        }
        else{
           infoButton.setVisible(false);
        }



    }

    /**
     * Builds the model and attaches the buttons' listeners; the local aliases just shorten the
     * calls below.
     */
    private void initModel() {

        String objectType1=objectType;

        JTable t=table;
        JButton addBtn=addButton;
        String addButtonTt=app.translate("hinzufuegen");

        JButton deleteBtn=deleteButton;
        String deleteButtonTt=app.translate("loeschen");

        JButton mBtn=editButton;
        String editButtonTt=app.translate("aendern");

        JButton settingsButton1=settingsButton;
        String settingsButtonTt=app.translate("einstellungen");
        JLabel l=countLabel;

        model=new DataTableModel(app,objectType1,viewId,t);
                
        // The first page loads here, before the model is set on the table, so loadPage's count
        // still reads the designer table; the label is therefore set again after setModel.
        applyFilter(null);

        t.setModel(model);

        // Column widths are applied only after the table uses this model.
        model.updateColumnWidths();

        l.setText("["+TextFormat.formatLong(app,t.getRowCount())+"]");


        // Add Action
        addBtn.addActionListener(new AddListener(this,t));

        // Delete Action
        deleteBtn.addActionListener(new DeleteListener(this,t,objectType1));

        // The edit button gets ModifyListener, and the double-click helper below is also given
        // this button.
        mBtn.addActionListener(new ModifyListener(this,t, objectType1));


        // The info button opens the row-limit dialog.
        infoButton.addActionListener(new SettingsListener(this,t));


        // One popup menu goes on the settings button; a second one, built with null, is bound to
        // the table together with the buttons below.
        TableMenus.buildPopupMenu(app, model, settingsButton1);

        TableMenus.installColumnReorder(app, model);

        // Install menu and action on the table

        TableMenus.bindToolbar(t, TableMenus.buildPopupMenu(app, model, null),
            addBtn, addButtonTt,
            deleteBtn, deleteButtonTt,
            mBtn, editButtonTt,
            settingsButton1, settingsButtonTt);

        mouseListener=TableMenus.addDoubleClickListener(t, mBtn);

    }


}
