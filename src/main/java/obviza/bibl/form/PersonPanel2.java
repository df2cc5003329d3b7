/*
 * Shows people in an upper table and, in a lower table, the items linked to the one selected
 * person. Each table has its own free-text filter. applyFilter and applyItemFilter build SQL
 * condition lists (personFilters, itemFilters). reloadPage and reloadItemPage then pass these
 * lists, with a row limit, to the DataTableModel, refresh the count label, and show an info button
 * when the limit is hit. The models and toolbar listeners exist only after prepare, or after
 * construction when autoLoad is set, so methods that use personModel or itemModel need that step
 * first. The same panel works as a tab's content and, through setHandler, as a person picker for
 * an EntryEditDialog.
 */
package obviza.bibl.form;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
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
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.Person;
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
 * getComponent and getPanel both return this panel itself.
 */
public class PersonPanel2 extends JPanel
        implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

   /**
    * Supplies translations, cursors, error display and cell formatters for every step below.
    */
   AppState appContext;
   TabbedPanel frame;
   /**
    * Set through bind. While null, AddPersonListener opens an EditDialog instead of asking the
    * host for a tab.
    */
   ListenerCallbacks host;
   /**
    * Non-null only after setHandler. DialogCallback then hands a newly added person to it instead
    * of reloading the table.
    */
   EntryEditDialog editor;

   /**
    * The click handler that initPersonPanel installs on the person table. Kept so setHandler can
    * remove it.
    */
   private MouseListener editClickHandler;

   /**
    * Names the table for the person model, the formatters, the dictionary reload in
    * DialogCallback, and getTitle.
    */
   public static String personTableName = "bibl_person";
   /**
    * Passed unchanged as the mode argument of the person DataTableModel.
    */
   public static int personMode = 0;
   /**
    * Column whose formatted value names a saved person in getRowLabel.
    */
   private static String displayColumn = "name1";

   /**
    * applyFilter appends a LIKE test to this expression. It has no COALESCE, so the main-database
    * rewrite leaves it unchanged.
    */
   private static String searchExpression="CONCAT(name1,bemerkung)";

   /**
    * Returned by getIconPath.
    */
   private static String statusIconPath = "16_16/status2_16.png";


    // person

   public static String personsKey;
   /**
    * These static labels are filled by initKeys, and every new panel assigns them again.
    */
   public static String personKey;
   public static String newPersonKey;
   /**
    * Null until initPersonPanel runs.
    */
   DataTableModel personModel;
   /**
    * Null means no text filter. applyFilter sets it, and reloadPage hands it to personModel.
    */
   private List personFilters = null;
   /**
    * Row limit passed with every person reload. Reaching it makes infoButton visible.
    */
   static int personRowLimit = 50;
   /**
    * When true, the constructor builds both tables at once. When false, the first prepare call
    * does it.
    */
   private static boolean autoLoad = false;

    // item

   public static String itemTableName = "bibl_item";
   public static int itemMode = 1;
   private static String objectNumberColumn = "objnummer";
   private static String itemStatusIconPath="16_16/status2_16.png";

   /**
    * Each price column is wrapped in COALESCE(...,''), so a null price becomes an empty string
    * inside the concatenation. For the main database, "COALESCE(preis_neu,'')" first becomes
    * "CAST(preis_neu,'')" and then "CAST(preis_neu as varchar)".
    */
   private static String itemSearchExpression="CONCAT(objnummer,create_ben,update_ben,typ,bez,kat,subkat,bes,autor_nr,autor_name,pl_1,pl_2,pl_3,pl_4,serialnum,strichcode,isbn,buchdecke,filmstudio,dauer,jahr,monat,verlag,stadt,region,land,auflage,aufhoehe,lang,orgname,breite,hoehe,tiefe,gewicht,pfad,COALESCE(preis_neu,''),COALESCE(preis_g,''),zustand,bewertung,zus_1,zus_2,zus_3,stat)";

   public static String articleKey;
   public static String articleLabel;
   public static String newArticleKey;
   /**
    * Null until initItemPanel runs.
    */
   DataTableModel itemModel;
   /**
    * Never null once applyItemFilter has run, because it always holds at least one condition.
    */
   private List itemFilters = null;
   /**
    * Row limit for the item table. Reaching it makes itemInfoButton visible.
    */
   static int itemRowLimit = 50;

   /**
    * Guards prepare so the models, listeners and popup menus are created once. display reports it.
    */
   private boolean loaded = false;

/**
 * Must run before DocumentPropertiesDialog.hideButtons in the constructor, which receives
 * personsKey.
 */
private void initKeys(){
	personsKey=Messages.get("personen");
	personKey=Messages.get("person");
	newPersonKey=Messages.get("neue_person");
	articleKey=Messages.get("artikel");
	articleLabel= Messages.get("artikel");
	newArticleKey=Messages.get("neuer_artikel");
}
    /**
     * Supplies the blank record that AddPersonListener passes to both the dialog and the host tab.
     */
    final DataRow newRecord() {
        return new Person();
    }

    /**
     * initComponents must come first because every later step uses its widgets. Until the tables
     * are built, both tables show the four-column placeholder models.
     */
    public PersonPanel2(AppState appContext, TabbedPanel frame) {
        initComponents();
        this.appContext = appContext;
        this.frame = frame;
        initKeys();
        setupButtons();
        setupListeners();
        DocumentPropertiesDialog.hideButtons(appContext, printButton, exportButton, pdfButton, personView, personsKey, this);
        if (autoLoad) {
            initPersonPanel();
            initItemPanel();
            loaded = true;
        }
    }

    /**
     * The person picker opened from the item tabs (author, persons of an item): no library window
     * behind it, so the tables are built at once.
     */
    public PersonPanel2(AppState appContext) {
        // No frame is passed, so frame stays null in picker mode.
        this(appContext, null);
        prepare();
    }

    /**
     * The chosen person goes to the dialog; a double click or Enter on the person table takes
     * the row instead of opening the edit dialog.
     */
    public void setHandler(final EntryEditDialog handler) {
        this.editor = handler;
        // editClickHandler is set only after prepare, which the picker constructor calls. The
        // handler's own mouse and Enter handling then take over the person table.
        personView.removeMouseListener(editClickHandler);
        TableMenus.addMouseHandler(personView, handler);
        TableMenus.addEnterKeyListener(personView, handler);
    }

    /**
     * With more than one selected row, applyItemFilter uses the "false" condition and the item
     * table stays empty.
     */
    public void setSelectionMode(int mode) {
        personView.setSelectionMode(mode);
    }

    @Override
    public String getRowLabel(DataRow row) {
        // a record with id 0 has not been stored yet
        if (row.getId() == 0){
            return newPersonKey;
        }
        // For a stored row, the label is the value of displayColumn as rendered by the person
        // table's cell formatters.
        return TableFactory.cellFormatters(appContext, personTableName).format(row, displayColumn);
    }

    /**
     * Runs after initComponents and replaces its literal texts with translations.
     */
    private void setupButtons() {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);
        ((TitledBorder)itemsPanel.getBorder()).setTitle(Messages.get("auf_die_perrson_bezogene_artikel"));
        addButton.setText(appContext.translate("hinzufuegen"));
        editButton.setToolTipText(appContext.translate("aendern"));
        deleteButton.setToolTipText(appContext.translate("loeschen"));
        refreshButton.setToolTipText(appContext.translate("aktualisieren"));
        filterLabel.setText("   " + appContext.translate("filterbegriff") + ":");
        // Clears the placeholder text set in initComponents. Otherwise the trimmed text would
        // become a filter term in applyFilter.
        filterField.setText("");
        printButton.setToolTipText(appContext.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(appContext.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(appContext.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(appContext.translate("tabelleneinstellungen"));

        ComponentStyler.applyButtonStyle(openItemButton);
        ComponentStyler.applyButtonStyle(itemSettingsButton);
        ComponentStyler.setDefaultCursor(itemFilterField);
        openItemButton.setToolTipText(appContext.translate("aendern"));
        itemFilterLabel.setText("   " + appContext.translate("filterbegriff") + ":");
        // Same reason for the item filter, whose text applyItemFilter reads.
        itemFilterField.setText("");
        itemSettingsButton.setToolTipText(appContext.translate("tabelleneinstellungen"));
    }

    /**
     * The selection listener is attached to the selection model, so it reacts to every selection
     * change, by mouse or by code.
     */
    private void setupListeners() {
        FilterBinder.bind(this, filterField, 0);
        // ItemSelectionListener calls applyItemFilter, which uses itemModel. That model exists
        // only after initItemPanel.
        personView.getSelectionModel().addListSelectionListener(new ItemSelectionListener(this));
    }

    /**
     * Builds the widget tree with placeholder texts and models. setupButtons translates the texts
     * later, and initPersonPanel and initItemPanel replace the models.
     */
    private void initComponents() {
      buttonGroup = new ButtonGroup();
      contentPanel = new JPanel();
      toolbarPanel = new JPanel();
      addButton = new JButton();
      deleteButton = new JButton();
      editButton = new JButton();
      personScroll = new JScrollPane();
      personView = new JTable();
      countLabel = new JLabel();
      settingsButton = new JButton();
      filterLabel = new JLabel();
      filterField = new JTextField();
      printButton = new JButton();
      exportButton = new JButton();
      pdfButton = new JButton();
      refreshButton = new JButton();
      infoButton = new JButton();
      itemsWrapper = new JPanel();
      itemsPanel = new JPanel();
      openItemButton = new JButton();
      itemScroll = new JScrollPane();
      itemView = new JTable();
      itemCountLabel = new JLabel();
      itemSettingsButton = new JButton();
      itemFilterLabel = new JLabel();
      itemFilterField = new JTextField();
      itemInfoButton = new JButton();

      // Two rows of equal height: the person toolbar and table on top, the item panel below.
      contentPanel.setLayout(new GridLayout(2, 1));

      // Icons load from the classpath root, so each named image must be present when the panel is
      // constructed.
      addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
      addButton.setText("Hinzufügen");
      addButton.setName("");
      // initPersonPanel later adds AddPersonListener to this same button, so one click runs both
      // listeners.
      addButton.addActionListener(new AddActionListener(this));

      deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

      editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

      // Placeholder model, replaced by personModel in initPersonPanel.
      personView.setModel(new DefaultTableModel(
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
      // Columns keep the widths from updateColumnWidths, and the scroll pane scrolls sideways
      // instead of squeezing them.
      personView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      personView.setRowHeight(20);
      // Keeps person selection to one row, which is the case applyItemFilter needs to list items.
      personView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      personScroll.setViewportView(personView);

      // Count labels use the form "[n]". reloadPage rewrites this one with the formatted row
      // count.
      countLabel.setText("[0]");

      settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
      settingsButton.setToolTipText("");

      filterLabel.setText("Filter:");

      filterField.setText("jGuiTextEditFilter_1");

      printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
      printButton.setToolTipText("Drucken");
      printButton.setFocusPainted(false);
      printButton.setMaximumSize(new Dimension(57, 33));
      printButton.setMinimumSize(new Dimension(57, 33));
      printButton.setPreferredSize(new Dimension(57, 33));

      exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
      exportButton.setToolTipText("Exportieren");
      exportButton.setFocusPainted(false);

      pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
      pdfButton.setToolTipText("Als pdf-Datei speichern");
      pdfButton.setFocusPainted(false);

      refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
      refreshButton.addActionListener(new RefreshActionListener(this));

      infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

      GroupLayout toolbarLayout = new GroupLayout(toolbarPanel);
      toolbarPanel.setLayout(toolbarLayout);
      // The buttons and the filter field sit left. A stretchable gap pushes the count label, info
      // button and settings button to the right edge. The person table spans the full width below.
      toolbarLayout.setHorizontalGroup(
         toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(toolbarLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(personScroll)
               .addGroup(toolbarLayout.createSequentialGroup()
                  .addComponent(addButton)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addComponent(filterLabel)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(countLabel)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
               )
            )
            .addContainerGap()
         )
      );
      // Vertically: a 14-pixel gap, the button row, a 13-pixel gap, then the person table taking
      // the remaining height.
      toolbarLayout.setVerticalGroup(
         toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
            .addGap(14, 14, 14)
            .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
               .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                     .addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                     .addGroup(GroupLayout.Alignment.TRAILING, toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                        .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                     )
                  )
               )
               .addGroup(toolbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(filterLabel)
                  .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(countLabel)
               )
            )
            .addGap(13, 13, 13)
            .addComponent(personScroll, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
         )
      );

      contentPanel.add(toolbarPanel);

      // setupButtons replaces this title with a translated one.
      itemsPanel.setBorder(BorderFactory.createTitledBorder("Auf die Perrson bezogene Artikel"));

      openItemButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png"))); // NOI18N

      // Placeholder model, replaced by itemModel in initItemPanel.
      itemView.setModel(new DefaultTableModel(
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
      itemView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      itemView.setRowHeight(20);
      itemScroll.setViewportView(itemView);

      itemCountLabel.setText("[0]");

      itemSettingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
      itemSettingsButton.setToolTipText("");

      itemFilterLabel.setText("Filter:");

      itemFilterField.setText("jGuiTextEditFilter_2");

      itemInfoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

      GroupLayout itemsPanelLayout = new GroupLayout(itemsPanel);
      itemsPanel.setLayout(itemsPanelLayout);
      // The item toolbar has only the open button and a filter on the left, with count, info and
      // settings pushed right by a stretchable gap.
      itemsPanelLayout.setHorizontalGroup(
         itemsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(itemsPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(itemsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addComponent(itemScroll, GroupLayout.DEFAULT_SIZE, 705, Short.MAX_VALUE)
               .addGroup(itemsPanelLayout.createSequentialGroup()
                  .addComponent(openItemButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addComponent(itemFilterLabel)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(itemFilterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addComponent(itemCountLabel)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(itemInfoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(itemSettingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
               )
            )
            .addContainerGap()
         )
      );
      itemsPanelLayout.setVerticalGroup(
         itemsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(GroupLayout.Alignment.TRAILING, itemsPanelLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(itemsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
               .addGroup(itemsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(itemSettingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                  .addComponent(itemInfoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
               )
               .addGroup(itemsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                  .addComponent(itemFilterLabel)
                  .addComponent(itemFilterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(itemCountLabel)
               )
               .addComponent(openItemButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
            )
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(itemScroll, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
            .addGap(6, 6, 6)
         )
      );

      // Wraps the titled item panel in container gaps so its border is inset within the lower grid
      // cell.
      GroupLayout wrapperLayout = new GroupLayout(itemsWrapper);
      itemsWrapper.setLayout(wrapperLayout);
      wrapperLayout.setHorizontalGroup(
         wrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(wrapperLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(itemsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap()
         )
      );
      wrapperLayout.setVerticalGroup(
         wrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addGroup(wrapperLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(itemsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap()
         )
      );

      contentPanel.add(itemsWrapper);

      // The panel's own layout stretches contentPanel to fill the panel in both directions.
      GroupLayout contentLayout = new GroupLayout(this);
      setLayout(contentLayout);
      contentLayout.setHorizontalGroup(
         contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      contentLayout.setVerticalGroup(
         contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
   }

    @Override
    public void bind(ListenerCallbacks host) {
        this.host = host;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow row) {
        reloadPage(row, personRowLimit);
    }

    /**
     * Clearing the field first makes applyFilter leave personFilters null, so all persons reload,
     * up to the row limit.
     */
    void onRefresh(ActionEvent e) {
        filterField.setText("");
        applyFilter(null);
    }

    void onAdd(ActionEvent e) {
    }

    @Override
    public void showBusy() {
        appContext.showWaitCursor();
        personView.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        appContext.resetCursor();
        personView.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display() {
        return loaded;
    }

    @Override
    public String getTitle() {
        return personTableName;
    }

    @Override
    public void handleAction(int changeType) {
        if (changeType == 0){
            applyFilter(null);
        }
    }

    @Override
    public void prepare() {
        if (!loaded){
            initPersonPanel();
            initItemPanel();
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
        return TableMenus.getSelectedRow(appContext, personView, personModel);
    }

    public String getPersonsKey() {
        return personsKey;
    }

    @Override
    public String toString() {
        return getPersonsKey();
    }

    @Override
    public void activate() {
        filterField.requestFocus();
    }

    @Override
    public void refresh(){
    	personView.requestFocus();
    }

    /**
     * Turns the filter field into at most one SQL condition and reloads the first page of persons.
     * For the text "O'Neil", the quote is doubled and personFilters holds "CONCAT(name1,bemerkung)
     * like '%O''Neil%'".
     */
    final void applyFilter(DataRow lastRow) {
        // Reset first, so an emptied field drops the previous condition.
        personFilters = null;
        String filterText = filterField.getText().trim();
        // Text of only spaces is empty after trim and leaves the table unfiltered.
        if (!filterText.isEmpty()) {
            String filterExprsession = searchExpression;
            // the other database dialect needs CAST instead of COALESCE
            if (AppState.getInstance().isMainDb()) {
                // searchExpression holds no COALESCE, so for persons this rewrite changes nothing.
                filterExprsession = filterExprsession.replace("COALESCE", "CAST").replace(",''", " as varchar");
            }
            // Backslashes are doubled and single quotes are doubled before the text goes between
            // the LIKE wildcards, so "a\b" is matched as '%a\\b%'.
            filterExprsession += " like '%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'";
            personFilters = new ArrayList();
            personFilters.add(filterExprsession);
        }
        reloadPage(lastRow, personRowLimit);
    }

    /**
     * The model receives the filter list and limit, and the change event makes the table redraw.
     * After a failure the error is shown, yet the count and info button are still updated from the
     * rows the table holds.
     */
    public void reloadPage(DataRow lastRow, int rowLimit) {
        try {
            personModel.setFilter(personFilters, rowLimit);
            personModel.fireTableDataChanged();
        } catch (AppException exception) {
            appContext.showException(exception);
        }
        // Fifty loaded rows show as "[50]", in the number format of appContext.
        countLabel.setText("[" + TextFormat.formatLong(appContext, personView.getRowCount()) + "]");
        // The info button appears only while the limit cut the result short.
        if (personModel.isRowLimitReached()) {
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
    }

    /**
     * Builds the live person model, loads the first page into it, and then swaps it into the
     * table. Column widths are set only after the table shows the new model.
     */
    private void initPersonPanel() {
        String tablename = personTableName;
        int mode = personMode;
        JTable table = personView;
        String addTooltip = appContext.translate("hinzufuegen");
        String deleteTooltip = appContext.translate("loeschen");
        String editTooltip = appContext.translate("aendern");
        String settingsTooltip = appContext.translate("einstellungen");

        personModel = new DataTableModel(appContext, tablename, mode, table);
        applyFilter(null);
        table.setModel(personModel);
        personModel.updateColumnWidths();

        countLabel.setText("[" + TextFormat.formatLong(appContext, table.getRowCount()) + "]");

        // Registered here rather than in initComponents, because these listeners need the built
        // table.
        addButton.addActionListener(new AddPersonListener(this, table));
        deleteButton.addActionListener(new DeletePersonListener(this, table, tablename));
        editButton.addActionListener(new EditPersonListener(this, table, tablename));
        infoButton.addActionListener(new PersonInfoListener(this,table));

// Configuration
        TableMenus.buildPopupMenu(appContext, personModel, settingsButton);
        // A second popup menu, built without a button, is bound to the table together with the
        // toolbar buttons and their tooltips.
        TableMenus.installColumnReorder(appContext, personModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(appContext, personModel, null), addButton, addTooltip,
                deleteButton, deleteTooltip, editButton, editTooltip, settingsButton, settingsTooltip);

        // setHandler removes this handler again when the panel serves as a person picker.
        editClickHandler = TableMenus.addMouseHandler(table, editButton);
    }


    /**
     * Rebuilds itemFilters from the person selection and the item filter field, then reloads the
     * items. With no selection, or more than one selected row, the single condition "false" yields
     * an empty table.
     */
    final void applyItemFilter(DataRow lastRow) {
        itemFilters = new ArrayList();
        int[] selectedRows = personView.getSelectedRows();
        if (selectedRows.length != 1){
            // no single person selected: the filter matches no item
            itemFilters.add("false");
        }else{
            // Rows of personModel must be Person objects for this cast.
            Person person = (Person) personModel.getRow(selectedRows[0]);
            itemFilters = new ArrayList();
            // items written by the person or linked to the person
            itemFilters.add("autor_id=" + person.getId() + " or objid in (select bibl_item_id from " + appContext.getTablePrefix() + "bibl_item_person where person_id=" + person.getId() + ")");
            // The text condition is added as a second list entry and uses the same escaping as
            // applyFilter.
            String filterText = itemFilterField.getText().trim();
            if (!filterText.isEmpty()) {
                String filterExprsession = itemSearchExpression;
                if (AppState.getInstance().isMainDb()) {
                    // This does affect the item expression: its two COALESCE price terms become
                    // CAST(... as varchar).
                    filterExprsession = filterExprsession.replace("COALESCE", "CAST").replace(",''", " as varchar");
                }
                filterExprsession += " like '%" + filterText.replace("\\", "\\\\").replace("'", "''") + "%'";
                itemFilters.add(filterExprsession);
            }
        }
        reloadItemPage(lastRow, itemRowLimit);
    }

    /**
     * Mirrors reloadPage for the item table, its count label and its info button.
     */
    public void reloadItemPage(DataRow lastRow, int rowLimit) {
        try {
            itemModel.setFilter(itemFilters, rowLimit);
            itemModel.fireTableDataChanged();
        } catch (AppException exception) {
            appContext.showException(exception);
        }
        itemCountLabel.setText("[" + TextFormat.formatLong(appContext, itemView.getRowCount()) + "]");
        if (itemModel.isRowLimitReached()) {
            itemInfoButton.setVisible(true);
        } else {
            itemInfoButton.setVisible(false);
        }
    }

    /**
     * These locals shadow the person toolbar fields of the same names. addButton and deleteButton
     * are null here, so the item table gets no add or delete button, and countLabel means
     * itemCountLabel.
     */
    private void initItemPanel() {
        String tablename = itemTableName;
        int mode = itemMode;
        JTable table = itemView;
        JButton addButton = null;
        String addTooltip = appContext.translate("hinzufuegen");
        JButton deleteButton = null;
        String deleteTooltip = appContext.translate("loeschen");
        JButton editButton = openItemButton;
        String editTooltip = appContext.translate("aendern");
        JButton settingsButton = itemSettingsButton;
        String settingsTooltip = appContext.translate("einstellungen");
        JLabel countLabel = itemCountLabel;

        itemModel = new DataTableModel(appContext, tablename, mode, table);
        // Runs before the table switches models. With no person selected, it loads the empty
        // "false" result.
        applyItemFilter(null);
        table.setModel(itemModel);
        itemModel.updateColumnWidths();

        countLabel.setText("[" + TextFormat.formatLong(appContext, table.getRowCount()) + "]");

        editButton.addActionListener(new OpenItemListener(this, table, tablename));
        itemInfoButton.addActionListener(new ItemInfoListener(this,table));

// Configuration
        TableMenus.buildPopupMenu(appContext, itemModel, settingsButton);
        TableMenus.installColumnReorder(appContext, itemModel);
        TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(appContext, itemModel, null), addButton, addTooltip,
                deleteButton, deleteTooltip, editButton, editTooltip, settingsButton, settingsTooltip);

        // Unlike the person table's handler, this one is not kept in a field, so setHandler leaves
        // it in place.
        TableMenus.addMouseHandler(table, editButton);
    }




   // Variables declaration
   private JButton addButton;
   private JButton deleteButton;
   private JButton editButton;
   private JButton openItemButton;
   private JButton settingsButton;
   private JButton itemSettingsButton;
   private JButton exportButton;
   private JButton infoButton;
   private JButton itemInfoButton;
   private JButton pdfButton;
   private JButton printButton;
   private JButton refreshButton;
   private JLabel countLabel;
   private JLabel itemCountLabel;
   private JLabel filterLabel;
   private JLabel itemFilterLabel;
   private JTable personView;
   private JTable itemView;
   private JTextField filterField;
   /**
    * Package-visible, unlike the other widgets, so ItemSelectionListener can clear it.
    */
   JTextField itemFilterField;
   private JPanel toolbarPanel;
   private JPanel contentPanel;
   private JPanel itemsPanel;
   private JPanel itemsWrapper;
   private JScrollPane personScroll;
   private JScrollPane itemScroll;
   private ButtonGroup buttonGroup;
}
