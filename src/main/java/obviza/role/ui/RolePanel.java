/*
 * Swing panel that lists role dictionary entries in a table with a filter field, toolbar buttons
 * and a row count. The table model is built once, either by the constructor when the static
 * dictionaryLoaded flag is set or on the first prepare call, and buildModel also adds the add,
 * edit, delete and info listeners. Filtering keeps at most one like-expression on the bez column
 * in filterExpressions, which loadRows passes to the model together with rowLimit. bind can set a
 * ListenerCallbacks target, which switches add and edit from dialogs to opening tabs.
 */
package obviza.role.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.Role;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator;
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

public class RolePanel extends javax.swing.JPanel
        implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost
{

    // globale Variablen
    AppState context;
    /**
     * Set only through bind. When non-null, the add and edit listeners open tabs in it instead of
     * dialogs, and the delete listener passes it to RecordActions.deleteAll.
     */
    ListenerCallbacks selectionTarget;
    // event listener dialog
     EntryEditDialog pickListener;
    private MouseListener tableMouseListener;
    /**
     * Public and static, so all panels share it. The add, edit and result classes read it as
     * RolePanel.dictionaryName, and buildModel also passes it to the listener constructors.
     */
    public static String dictionaryName = "bibl_dict_rolle";
    /**
     * Passed to DataTableModel as its view id.
     */
    public static int viewId = 0;
    
    /**
     * Column that getRowLabel formats for display, such as in the delete confirmation.
     */
    private static String nameColumn = "bez";// die Spalte mit den Anzeigewerten
   
    /**
     * Returned by getIconPath.
     */
    private static String statusIconPath = "16_16/status2_16.png";
    /**
     * The same column as nameColumn, kept separately: this one feeds the filter expression,
     * nameColumn feeds row labels.
     */
    private static String filterColumn = "bez"; // Spalte für den Filter
    /**
     * Static, so each new panel's loadTitles overwrites them for every panel. They come from
     * Translator.lookup, not from the context.
     */
    public static String pluralTitle, singularTitle, newTitle;
    
    /**
     * Null until buildModel runs. applyFilter, loadRows, getSelectedItem and the action listeners
     * all dereference it.
     */
    DataTableModel model;
    // Liste von Filterausdrücken, die bei jeder Abfrage sich auf die Datentabelle
    // bezieht
    private List filterExpressions = null;
    
    /**
     * Row cap passed to the model on every reload. When the model reports the cap reached,
     * loadRows shows the info button.
     */
    static int rowLimit=50;
    /**
     * Static and read only in the constructor. When true, the model is built at once instead of
     * waiting for prepare.
     */
    private static boolean dictionaryLoaded=false;
    /**
     * Guards buildModel so that the constructor and prepare run it at most once between them.
     * display() reports this flag.
     */
    private boolean dataLoaded = false;

     private void loadTitles()
    {
         
             pluralTitle=Translator.lookup("rollen");
             singularTitle=Translator.lookup("rolle");
             newTitle=Translator.lookup("neue_rolle");
    }
     
     
    /**
     * Supplies the new empty row that AddActionListener passes to the edit dialog or opens as a
     * tab.
     */
    final DataRow createRole() {
        return new Role();
    }

    /**
     * Creates new form RolePanel
     */
    public RolePanel(AppState context)
    {
        // komponeten initialisieren
        initComponents();      

        // globale Variablen anlegen
        this.context = context;
        // Titles must be loaded before hideButtons, which receives pluralTitle. localizeControls
        // then replaces the designer texts from initComponents.
        loadTitles();
        localizeControls();
        bindEvents();

        DocumentPropertiesDialog.hideButtons(context, printButton, exportButton, pdfButton,
                table, pluralTitle, this);        
       

        
        // Building here also loads the first rows and adds the toolbar listeners.
        if (dictionaryLoaded) {
            buildModel();
            dataLoaded = true;
        }

    }

    

    @Override
    public String getRowLabel(DataRow row)
    {
        // A row with index 0 is labelled with newTitle instead of a formatted column value.
        if (row.getIndex() == 0) {
            return newTitle;
        }

        // TableFactory.create is called on every label, so the delete prompt for three rows calls
        // it three times.
        return  TableFactory.create(context, dictionaryName).format(row, nameColumn);
    }

    /**
     * Applies button styles and translated texts. Edit, delete and refresh get only tooltips
     * because they show icons only.
     */
    private void localizeControls()
    {
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);

        ComponentStyler.setDefaultCursor(filterField);

        addButton.setText(context.translate("hinzufuegen"));
        editButton.setToolTipText(context.translate("aendern"));
        deleteButton.setToolTipText(context.translate("loeschen"));

        refreshButton.setToolTipText(context.translate("aktualisieren"));
  
        filterLabel.setText("   " + context.translate("filterbegriff") + ":");
        filterField.setText("");

        printButton.setToolTipText(context.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(context.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText(context.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
        
      
    }

    /**
     * The filter field is bound with command 0, which handleAction maps to applyFilter(null). The
     * selection listener added here ignores every event.
     */
    private void bindEvents()
    {
        // zu verwendende Controlevents für diesen Panenl
     FilterBinder.bindFilterField(this, filterField, 0);
        // Tabelle Selektionen
        table.getSelectionModel().addListSelectionListener(
                new RoleSelectionListener(this));
    }


    /**
     * Designer layout: the toolbar row and the table's scroll pane share toolbarPanel, which fills
     * the whole panel.
     */
    private void initComponents()
    {
        // Komponenten definieren und generieren
        // <editor-fold defaultstate="collapsed" desc="Generated Code">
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

        // Placeholder four-column model until buildModel sets the DataTableModel.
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
        // Columns keep their own widths and the scroll pane scrolls sideways instead of squeezing
        // them. model.updateColumnWidths sets the widths once the model is attached.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        // Placeholder text; localizeControls clears it.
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
        // The only action listener added in initComponents. The add, edit, delete and info
        // listeners are added later in buildModel.
        refreshButton.addActionListener(new RefreshActionListener(this));

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        javax.swing.GroupLayout toolbarPanelLayout = new javax.swing.GroupLayout(toolbarPanel);
        toolbarPanel.setLayout(toolbarPanelLayout);
        // The scroll pane spans the full width, with a default width of 789. The filter field is
        // fixed at 128 pixels, and a stretchable gap pushes the count label and the info and
        // settings buttons to the right edge.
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
        // Vertically: a 14-pixel top gap, the button row, a 13-pixel gap, then the stretchable
        // table area with a default height of 184.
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
    }// </editor-fold>
    
    
    

    @Override
    public void bind(ListenerCallbacks listener)
    {
        // Takes effect on the next add, edit or delete click. Passing null restores the dialog
        // behaviour of add and edit.
        this.selectionTarget = listener;
    }

    @Override
    public Component getComponent()
    {
        return this;
    }

  
    @Override
    public void setFilter(DataRow row)
    {
        // Reloads with the expressions last built by applyFilter. The filter field text is not
        // read again here.
        loadRows(row, rowLimit);
    }

    
   /**
    * Emptying the field first makes applyFilter build no expression, so the reload shows
    * unfiltered rows up to rowLimit.
    */
   void onClearFilter(ActionEvent evt) {
   
       filterField.setText("");
       applyFilter(null);
       
   }
 
                                            

    @Override
    public void showBusy()
    {
        // The wait cursor is set both through the context and on the table, and hideBusy resets
        // both. Callers must pair the two calls.
        context.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy()
    {
        context.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public boolean display()
    {
        // False until buildModel has run.
        return dataLoaded;
    }

    @Override
    public String getTitle()
    {
        // Returns the dictionary name rather than a translated title. toString returns pluralTitle
        // instead.
        return dictionaryName;
    }

    @Override
    public void handleAction(int command)
    {
        if (command == 0) {
            // Command 0 reapplies the filter field's current text.
            applyFilter(null);
        }
    }

    @Override
    public void prepare()
    {
        // After the first build, either here or in the constructor, further calls do nothing.
        if (!dataLoaded) {
            buildModel();
            dataLoaded = true;
        }
    }

    @Override
    public JPanel getPanel()
    {
        return this;
    }

    @Override
    public String getIconPath()
    {
        return statusIconPath;
    }

    @Override
    public Object getSelectedItem()
    {
        return TableMenus.getSelectedRow(context, table, model);
    }

    public String getPluralTitle()
    {
        return pluralTitle;
    }

  
    @Override
    public String toString()
    {
        return getPluralTitle();
    }

    @Override
    public void activate()
    {
        // Activation puts focus on the filter field, while refresh puts it on the table.
        filterField.requestFocus();
    }

    @Override
    public void refresh()
    {
        table.requestFocus();
    }

    final void applyFilter(DataRow toSelect)
    {
        // Reset first, so a blank field leaves the next load unfiltered.
        filterExpressions = null;

        // Trimmed, so a field holding only spaces counts as empty.
        String filter = filterField.getText().trim();

        // Example: the text O'Brien gives bez like '%O''Brien%'. Backslashes are doubled before
        // quotes, so a\b becomes bez like '%a\\b%'.
        if (!filter.isEmpty()) {
            // Hochkommas verdoppeln, damit der Suchtext den Ausdruck nicht verändert
            String filterExpression
                     =   filterColumn + " like '%" + filter.replace("\\", "\\\\").replace("'", "''") + "%'";

            // A fresh list holding the one expression. loadRows passes it unchanged to the model.
            filterExpressions = new ArrayList<>();
            filterExpressions.add(filterExpression);

        }

        // Reloads with the static rowLimit of 50.
        loadRows(toSelect, rowLimit);
    }

    /**
     * The row limit goes to setFilter; callers pass the static rowLimit. model must already
     * exist.
     */
    public void loadRows(  DataRow toSelect, int rowLimit)
    {
        // If setFilter fails, the exception is shown, but the count label and info button are
        // still updated from the table's current state.
        try {
            // The model runs the filtered load, and fireTableDataChanged then makes the table
            // redraw all rows.
            model.setFilter(filterExpressions, rowLimit);
            model.fireTableDataChanged();

        } catch (AppException ex) {
            context.showException(ex);
        }

        // Immer Anzahl in der Zählen-Leiste notieren
        countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");

        // wenn das Zeilenlimit erreicht wurde, den Info-Knopf
        // erscheinen lassen, sonst ausblenden 
        if (model.isRowLimitReached()) {
            // Visible only while the model reports the row limit reached, and hidden again on the
            // next reload that stays under it.
            infoButton.setVisible(true);
        } else {
            infoButton.setVisible(false);
        }
        
       
    }

    /**
     * Creates the model, runs the first load, attaches the model to the table and adds the toolbar
     * listeners. dataLoaded keeps it to one run, so no button gets its listener twice.
     */
    private void buildModel()
    {
       
        
         // Copies fields and translated texts into locals for the steps below.
         JTable currentTable=table;
         String strAdd=context.translate("hinzufuegen");
         JButton deleteButton1=this.deleteButton;
         String strDelete =context.translate("loeschen");
         JButton editButton1 =this.editButton;
         String strEdit=context.translate("aendern");
          JButton buttonSettings=this.settingsButton;
         String strSettings=context.translate("einstellungen");
         JLabel countLabel1=this.countLabel;
         
         
        // Create table with data

         model = new DataTableModel(context, dictionaryName, viewId, currentTable);
         // The first load runs before the table receives the model, so the count that loadRows
         // writes comes from the placeholder model. The count label is therefore set again after
         // setModel.
         applyFilter(null);

        // Tabelle
        currentTable.setModel(model);
        // Runs after setModel so the widths apply to the table's new columns.
        model.updateColumnWidths();
        // Anzahl
        countLabel1.setText("[" + TextFormat.formatLong(context, currentTable.getRowCount()) + "]");
  

        // Add Buttons und Listener
        addButton.addActionListener(new AddActionListener(this, currentTable));
        // Delete and edit receive the static dictionaryName, so every panel's listeners act on the
        // same dictionary.
        deleteButton1.addActionListener(new DeleteActionListener(this, currentTable, dictionaryName));
        editButton1.addActionListener(new EditActionListener(this, currentTable, dictionaryName));
         // The info button, which loadRows shows at the row limit, gets an AddOptionAction bound
         // to the same table.
         infoButton.addActionListener(new AddOptionAction(this, currentTable));
        // This popup is bound to the settings button. A second popup, built with no button, is
        // passed to bindToolbar below.
        TableMenus.buildPopupMenu(context, model, buttonSettings);
        TableMenus.installColumnReorder(context, model);

        // Popup und Icons für Spaltenauswahl
        TableMenus.bindToolbar(currentTable, TableMenus.buildPopupMenu(context, model, null),
                addButton, strAdd,
                deleteButton1, strDelete,
                editButton1, strEdit,
                buttonSettings, strSettings);

        // The returned listener is kept in tableMouseListener.
        tableMouseListener = TableMenus.addDoubleClickListener(currentTable, editButton1);
    }

    // Define fields variables
    private javax.swing.JButton addButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JTextField filterField;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    private javax.swing.JPanel toolbarPanel;

   

}
