/*
 * Tab panel that lists cost-center records in a table backed by a DataTableModel, with toolbar
 * buttons, a text filter, a row count and a row limit. Construction only builds the Swing
 * components and sets texts; the model, the button listeners and the popup menus are created once,
 * in initTable, reached from prepare or from the constructor when autoLoad is set. Reloads from
 * the filter field go through applyFilter, which turns the field text into a SQL LIKE clause kept
 * in filters, and then reload, which pushes filters and a limit into the model and refreshes the
 * count label and info button. Add and edit either open a CostCenterDialog or, after bind has set
 * an editor, pass records to that editor; setHandler turns the table into a picker for an
 * EntryEditDialog.
 */
package obviza.expense.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.CostCenter;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator.Messages;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.TextFormat;
import obviza.ui3.ComponentStyler;

public class CostCenterPanel
extends JPanel
implements TreeItemContent,
           DialogContent,
           CellEditorView,
           Lifecycle, TabHost
{

      /**
       * Host application, used for translations, cursors and error dialogs, and passed to every
       * dialog the action listeners open.
       */
      AppState application;
  /**
   * Set by bind; when non-null, the add and edit listeners pass records to it instead of opening a
   * CostCenterDialog, and delete passes it to RecordActions.deleteAll.
   */
  ListenerCallbacks editor;
  /**
   * Set by setHandler; when non-null, AddCallback2 reloads the dictionaries and gives the dialog
   * result to it instead of refiltering the table.
   */
  EntryEditDialog delegate;
  /**
   * Double-click listener added in initTable, kept so setHandler can remove it.
   */
  private MouseListener mouseListener;
  /**
   * Static key for this record type, used for the DataTableModel, the dialogs, row validation,
   * dictionary reloads and the tab title.
   */
  public static String settingsKey = "spesen_kstelle";
  /**
   * View number passed to DataTableModel in initTable.
   */
  public static int viewId = 0;
  private static String descriptionColumn = "bez";
  private static String statusIconPath = "16_16/status2_16.png";
    /**
     * SQL expression that applyFilter matches the filter text against with LIKE.
     */
    private static String filterExpression = "CONCAT(objnummer,bez)";
  /**
   * Static, so each new panel's loadLabels call overwrites these texts for every panel.
   */
  public static String pluralLabel;
  public static String singularLabel;
  public static String newLabel;

  DataTableModel model;
  /**
   * List of SQL filter clauses for the model; null means no filter. Every applyFilter call
   * rebuilds it, and direct reload calls reuse it unchanged.
   */
  private List filters = null;

  /**
   * Row cap shared by all panels. applyFilter, setFilter and the delete listener pass it to
   * reload, and both limit dialogs start from it.
   */
  static int rowLimit = 50;

  /**
   * When true, the constructor builds the table at once; otherwise prepare builds it on first use.
   */
  private static boolean autoLoad = false;
  /**
   * True once initTable has run. It guards prepare so listeners and menus are attached only once,
   * and display reports it.
   */
  private boolean loaded = false;

  /**
   * initComponents must run first because applyButtonTexts and hideButtons use the components.
   * application is set before applyButtonTexts calls translate, and loadLabels runs before
   * hideButtons receives pluralLabel.
   */
  public CostCenterPanel(AppState application){
    initComponents();

    this.application = application;
    loadLabels();
    applyButtonTexts();
    registerListeners();
    //Sichtbarkeit der Buttons, die systemweit nicht zugelassen sind, anpassen.
    obviza.ui2.DocumentPropertiesDialog.hideButtons(application, printButton, exportButton, pdfButton, table, pluralLabel, this);

      // autoLoad is statically false, so the table is normally built later, by prepare.
      if (autoLoad){
      initTable(); loaded = true;
      };
  }

  private void loadLabels(){
    pluralLabel = Messages.getText("kostenstellen");
    singularLabel = Messages.getText("kostenstelle");
    newLabel = Messages.getText("neue_kostenstelle");
  }
  /**
   * Fresh empty CostCenter used as the starting record for the add dialog or for the editor.
   */
  final DataRow newRecord(){return new CostCenter();}


    /**
     * A row whose index is 0 gets newLabel; any other row is formatted by the table definition for
     * settingsKey, using descriptionColumn. DeleteActionListener2 builds its confirmation list
     * from these labels.
     */
    @Override
    public String getRowLabel(DataRow row){
    String ret = null;
      if (row.getIndex()==0){ret = newLabel;}
      else{ ret = TableFactory.create(application, settingsKey)
                                         .format(row, descriptionColumn);
      };

    return ret;
  }


  /**
   * Styles the toolbar components and replaces the designer texts with translated ones.
   */
  private void applyButtonTexts(){
        ComponentStyler.applyStyle(addButton);
        ComponentStyler.applyStyle(editButton);
        ComponentStyler.applyStyle(deleteButton);
        ComponentStyler.applyStyle(refreshButton);
        ComponentStyler.applyStyle(printButton);
        ComponentStyler.applyStyle(exportButton);
        ComponentStyler.applyStyle(pdfButton);
        ComponentStyler.applyStyle(settingsButton);
        ComponentStyler.applyStyle(filterField);

        addButton.setText(application.translate("hinzufuegen"));
        editButton.setToolTipText(application.translate("aendern"));
        deleteButton.setToolTipText(application.translate("loeschen"));
        refreshButton.setToolTipText(application.translate("aktualisieren"));

        filterLabel.setText("   "+application.translate("filterbegriff")+":");
        // Clears the designer text set in initComponents; applyFilter reads this field, so leaving
        // that text in place would filter the first load by it.
        filterField.setText("");

        printButton.setToolTipText(application.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(application.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(application.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(application.translate("tabelleneinstellungen"));
  }

  private void registerListeners(){
    FilterBinder.bind(this, filterField, 0);

    table.getSelectionModel().addListSelectionListener( new TableSelectionListener(this) );

  }



  /**
   * Designer-built layout: a toolbar row of buttons, filter label and field, count label and info
   * button sits above the scrolled table, all inside toolbarPanel, which fills this panel.
   */
  private void initComponents() {//GEN-BEGIN:initComponents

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

addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
addButton.setText("Hinzufügen");
addButton.setName(""); // NOI18N

deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

// Placeholder four-row model; initTable replaces it with the DataTableModel.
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
// Columns keep their own widths and the scroll pane scrolls sideways; updateColumnWidths in
// initTable sets the real widths.
table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
table.setRowHeight(20);
scrollPane.setViewportView(table);

// initTable and every reload overwrite this with the real count.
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
// Only the refresh button gets its listener here; add, edit, delete and info are wired in
// initTable.
refreshButton.addActionListener(new ClearFilterListener(this));

infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
toolbarPanel.setLayout(toolbarPanelLayout);
toolbarPanelLayout.setHorizontalGroup(
toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
.addGroup(toolbarPanelLayout.createSequentialGroup()
.addContainerGap()
.addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
.addGroup(toolbarPanelLayout.createSequentialGroup()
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
toolbarPanelLayout.setVerticalGroup(
toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createSequentialGroup()
.addGap(14, 14, 14)
.addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
.addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
.addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
.addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
.addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
.addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
.addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
.addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
.addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
.addGroup(toolbarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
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
.addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
);
layout.setVerticalGroup(
layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
.addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
);
}//GEN-END:initComponents


    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton addButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JTable table;
    private javax.swing.JTextField filterField;
    private javax.swing.JPanel toolbarPanel;
    private javax.swing.JScrollPane scrollPane;


  @Override
  public void bind(ListenerCallbacks editor){
    this.editor = editor;
  }

  @Override
  public Component getComponent(){
    return this;
  }

  /**
   * Reloads with the existing filters and the shared row limit; unlike applyFilter, it does not
   * re-read the field text.
   */
  @Override
  public void setFilter(DataRow record){
    reload(record, rowLimit);
  }

  /**
   * The field is emptied before applyFilter, so the rebuilt filters list is null and the whole
   * table reloads up to rowLimit.
   */
  void onClearFilter(ActionEvent e){
    filterField.setText("");
    applyFilter(null);
  }

  /**
   * Sets both the application-wide wait cursor and the table's own cursor; hideBusy undoes both,
   * so each showBusy needs a matching hideBusy.
   */
  @Override
  public void showBusy(){
    application.showWaitCursor();
    table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
  }

  @Override
  public void hideBusy(){
    application.resetCursor();
    table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  @Override
  public boolean display(){
    return loaded;
  }

  @Override
  public String getTitle(){
    return settingsKey;
  }

  /**
   * Only tab index 0 reapplies the filter; any other index is ignored.
   */
  @Override
  public void handleAction(int tabIndex){
    if (tabIndex == 0){
        applyFilter( null );
    };
  }

  @Override
  public void prepare(){
    //Tabelle beim ersten Aufruf aufbauen.
    if (loaded == false){
      initTable();
      loaded = true;
    };
  }

  @Override
  public JPanel getPanel(){
    return this;
  }

  @Override
  public String getIconPath(){
      return statusIconPath;
  }

  @Override
  public Object getSelectedItem(){
      return TableMenus.getSelectedRow(application, table, model);
  }

  public String getPluralLabel(){
    return pluralLabel;
  }

  @Override
  public String toString(){
    return getPluralLabel();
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
   * Rebuilds filters from the trimmed field text, then reloads. Example: the input "  a'b\c "
   * trims to a'b\c and escapes to a''b\\c, giving the clause CONCAT(objnummer,bez) like
   * '%a''b\\c%'. Empty or blank input leaves filters null, so the reload is unfiltered.
   */
  final void applyFilter(DataRow queryRecord){
    // Reset first, so a cleared field drops an earlier filter instead of keeping it.
    filters = null;
    String inputString = filterField.getText().trim();
    if (inputString.isEmpty() == false){
      //Backslashes und Anführungszeichen maskieren, damit die Eingabe im SQL-Literal bleibt.
      String escaped = inputString.replace("\\", "\\\\").replace("'", "''");
      // The % on both sides lets the text match anywhere in the joined columns.
      String filterPart = filterExpression + " like '%" + escaped +"%'";
      filters = new ArrayList();
      filters.add(filterPart);
    };
    reload(queryRecord, rowLimit);
  }

  /**
   * Needs model, which only initTable creates. On an AppException the error is shown, and the
   * count label and info button are still updated from whatever rows the table then holds.
   */
  public void reload(DataRow dataRow, int limit){
    try{model.setFilter(filters, limit);
        model.fireTableDataChanged();
    } catch(AppException ex){application.showException(ex);};
    countLabel.setText("["+TextFormat.formatLong(application, table.getRowCount())+"]");
    // The info button is visible only while the model reports that the limit was hit; its
    // listener, added in initTable, opens the limit dialog.
    if (model.isRowLimitReached()){
      infoButton.setVisible(true);
    } else {
      infoButton.setVisible(false);
    };
  }

  /**
   * Runs once, through prepare or autoLoad. The local variables below only alias fields and
   * translated texts for the calls that follow.
   */
  private void initTable(){
    String formCatKey = settingsKey;
    JButton add_button = addButton;
    String addButtonText= application.translate("hinzufuegen");
    JButton delete_button = deleteButton;
    String deleteButtonText = application.translate("loeschen");
    JButton edit_button = editButton;
    String editButtonText = application.translate("aendern");
    JButton settings_button = settingsButton;
    String settingsButtonText= application.translate("einstellungen");
    JLabel count_label = countLabel;  //Anzeige der Anzahl

  model = new DataTableModel(application, formCatKey, viewId, table);

  // Loads data before the model is attached to the table, so the count that reload writes here
  // comes from the placeholder rows.
  applyFilter(null);
  table.setModel(model);
  // Widths are applied after setModel, once the table has the model's columns.
  model.updateColumnWidths();
  // Corrects the count label, which the reload inside applyFilter set while the table still held
  // the four-row placeholder model.
  count_label.setText("["+TextFormat.formatLong(application, table.getRowCount())+"]");

  // Listeners are attached here rather than in the constructor, so these buttons do nothing until
  // the table exists.
  add_button.addActionListener(new AddActionListener2(this, table));
  delete_button.addActionListener(new DeleteActionListener2(this, table, formCatKey));
  edit_button.addActionListener(new EditActionListener2(this, table, formCatKey));
  infoButton.addActionListener(new SettingsActionListener(this, table));

  // The first menu is bound to the settings button. The second call, with no button, returns the
  // list that bindToolbar receives together with the buttons and their translated texts.
  TableMenus.buildPopupMenu(application, model, settings_button);
  TableMenus.installColumnReorder(application, model);

  List menu2 = TableMenus.buildPopupMenu(application, model, null);
  TableMenus.bindToolbar(
                   table,
                   menu2,
                   add_button, addButtonText,
                   delete_button, deleteButtonText,
                   edit_button, editButtonText,
                   settings_button, settingsButtonText);

  // Listener tied to edit_button, kept in mouseListener so setHandler can swap it for the picker
  // handlers.
  mouseListener = TableMenus.addDoubleClickListener(table, edit_button);


  }



  /**
   * Picker mode (ExpenseReportPanel's cost-center filter): double-click and Enter choose the row.
   */
  public void setHandler(EntryEditDialog handler){
    // Setting delegate also changes AddCallback2: the result of a new record then goes to this
    // handler after the dictionaries are reloaded.
    delegate = handler;
    // Before initTable, mouseListener is null and nothing is removed, and the later initTable adds
    // the edit listener anyway, so this should be called after prepare.
    table.removeMouseListener(mouseListener);
    TableMenus.addMouseHandler(table, handler);
    TableMenus.addEnterKeyListener(table, handler);
  }

  /**
   * Takes a ListSelectionModel mode constant; edit acts only when exactly one row is selected,
   * while delete handles several.
   */
  public void setSelectionMode(int mode){
    table.setSelectionMode(mode);
  }
}
