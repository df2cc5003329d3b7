/*
 * Shows the expense-category dictionary table with a toolbar for adding, editing, deleting,
 * filtering and reloading rows. The table model and the button listeners are built lazily by
 * setUpTable, either in the constructor when the static preload flag is set or on the first
 * prepare call, and the loaded flag keeps that from running twice. Add and edit use
 * CategoryEditDialog, or tabs once bind has supplied a ListenerCallbacks; setTableHandler turns
 * the panel into a picker for an EntryEditDialog. Filtering and row-limit changes all go through
 * applyFilter and loadRows, which hand the model its query and refresh the count label.
 */
package obviza.category.ui3;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.ExpenseCategory;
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

public class CategoryPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost
{
   /**
    * Application context for translations, cursors, error dialogs and the table model; assigned in
    * the constructor before any method that reads it.
    */
   AppState app;
   /**
    * Null until bind is called; while null, add and edit open CategoryEditDialog, otherwise they
    * open tabs through this object.
    */
   ListenerCallbacks callback;
   /**
    * Non-null only after setTableHandler; AddCallback2 then passes new entries to it instead of
    * reloading the table.
    */
   EntryEditDialog saveHandler;
   /**
    * Double-click listener returned in setUpTable, kept so setTableHandler can remove it when
    * switching to picker mode.
    */
   private MouseListener mouseHandler;
   /**
    * Dictionary table name shared by all instances; used for the model, the dialogs, getTitle and
    * the dictionary reload in AddCallback2.
    */
   public static String dictName = "dict_kat_ausgabe";
   /**
    * Mode value passed to DataTableModel in setUpTable.
    */
   public static int mode = 0;
   /**
    * Column read by getRowLabel and, through filterColumn, searched by applyFilter.
    */
   private static String keyColumn="kat";
   private static String iconPath = "16_16/status2_16.png";
   private static String filterColumn = keyColumn;
   /**
    * These translated labels are static, so each constructor call overwrites the values every
    * instance sees.
    */
   public static String categoriesLabel;
   public static String categoryLabel;
   public static String newCategoryLabel;
   /**
    * Created only in setUpTable; loadRows, getSelectedItem and the listeners read it, so they need
    * the table to be set up first.
    */
   DataTableModel model;
   /**
    * Either null, meaning no filter, or a one-element list holding the like clause built by
    * applyFilter; handed to the model on each loadRows.
    */
   private java.util.List filter = null;
   /**
    * Row cap for normal reloads, shared by all instances; SettingsListener presets LimitDialog
    * with it.
    */
   static int rowLimit = 50;
   /**
    * When true the constructor sets up the table at once; otherwise prepare does it on first use.
    */
   private static boolean preload = false;
   /**
    * Becomes true once setUpTable has run; display reports it and prepare checks it.
    */
   private boolean loaded = false;
 
 

 /**
  * Must run after app is assigned, since it translates through app, and before hideButtons, which
  * receives categoriesLabel.
  */
 private void loadLabels()
  {
    categoriesLabel=app.translate("Kategorien");
   categoryLabel=app.translate("Kategorie");
   newCategoryLabel=app.translate("Neue Kategorie");
    }
 
/**
 * Fresh row handed to the add dialog or the add tab.
 */
final DataRow createEntry()
   {
    return new ExpenseCategory();
  }
  


 /**
  * Creates new form CategoryPanel
  */
 public CategoryPanel(AppState app)
   {
 // Creates the Swing components first, since the text, listener and button setup steps below all
 // use them.
 initComponents();
 this.app = app;
  loadLabels();
  initTexts();
  initListeners(); 
 DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, this.table, categoriesLabel, this);
// Without preload the table stays unset until prepare is called.
if(preload)
       {
	setUpTable();
	loaded = true;
	}
   }

   @Override
   public String getRowLabel(DataRow row)
   {
   // A row with index 0 gets the new-category label instead of its key column value.
   if(row.getIndex()==0)
     return newCategoryLabel;
    // Otherwise reads the kat column through the table mapping for the dictionary.
    return TableFactory.forTable(app, dictName).getValue(row, keyColumn);
    }
 
  

  private void initTexts() 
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
  
      // Texts set here replace the defaults written by initComponents.
      addButton.setText(app.translate("hinzufuegen"));
      editButton.setToolTipText(app.translate("aendern"));
      deleteButton.setToolTipText(app.translate("loeschen"));
      refreshButton.setToolTipText(app.translate("aktualisieren"));
 
  filterLabel.setText("   "+app.translate("filterbegriff")+":");
       // Empties the field that initComponents filled, so the first applyFilter sees a blank term
       // and builds no filter.
       filterField.setText(""); 
      printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
      exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
      pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
      settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
    }

  
    


  private void initListeners() 
   {
   FilterBinder.bind(this, filterField, 0);
   table.getSelectionModel().addListSelectionListener(new RowSelectionListener(this));
  }

  @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

     // Builds the components and a GroupLayout with the toolbar row above the scrolling table.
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
     infoButton =  new javax.swing.JButton();
     
     addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
     addButton.setText("Hinzufügen");
     addButton.setName(""); // NOI18N
     
     deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
     
     editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
     
     table.setModel(new javax.swing.table.DefaultTableModel(
     new Object [][]
     {
         {null, null, null, null},
         {null, null, null, null},
         {null, null, null, null},
         {null, null, null, null}
     },
     new String []
     {
         "Title 1", "Title 2", "Title 3", "Title 4"
     }
     ));
     table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
     table.setRowHeight(20);
     scrollPane.setViewportView(table);
     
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
     // The refresh button clears the filter text and reloads, through onClearFilter.
     refreshButton.addActionListener(new ClearFilterListener(this));
     
     
     // The info button is shown only when loadRows finds the row limit reached; setUpTable wires
     // it to open the limit dialog.
     infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N
     
     javax.swing.GroupLayout toolbarLayout = new javax.swing.GroupLayout(toolbarPanel);
     toolbarPanel.setLayout(toolbarLayout);
     toolbarLayout.setHorizontalGroup(
         toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(toolbarLayout.createSequentialGroup()
         .addContainerGap()
         .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
         .addGroup(toolbarLayout.createSequentialGroup()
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
         .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))).addContainerGap()));
     
     toolbarLayout.setVerticalGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
     .addGap(14, 14, 14)
     .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
     .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
     .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
     .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
     .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
     .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
     .addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
     .addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
     .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
     .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
     .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
     .addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
     .addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
     .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
     .addComponent(filterLabel)
     .addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
     .addComponent(countLabel)))
     .addGap(13, 13, 13)
     .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
     .addContainerGap()));
     
     javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
     this.setLayout(layout);
     layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
     layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
     }
    // </editor-fold>//GEN-END:initComponents

   @Override
    public void bind(ListenerCallbacks callback)
       {
        // Both AddListener and EditListener test this field, so setting it switches them from
        // dialogs to tabs.
        this.callback = callback;
      }

  
  @Override
public Component getComponent()
 {
	return (Component) this;
  }

   @Override
    public void setFilter(DataRow row)
   {
	// Reloads with the stored filter list and the normal row cap.
	loadRows(row, rowLimit);
    }
  

  // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton infoButton;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton pdfButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton settingsButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;
    private javax.swing.JTextField filterField;
    private javax.swing.JPanel toolbarPanel;
    // Ende der Variablendeklaration//GEN-END:variables

    
      void onClearFilter(ActionEvent evt) 
   {
     // Clearing the text first makes applyFilter build no filter, so the reload is unfiltered and
     // capped at rowLimit.
     filterField.setText("");
     applyFilter(null);
 
     }
  @Override
 public void showBusy() 
   {
        // Sets the wait cursor both app-wide and on the table; hideBusy undoes both.
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
   public void hideBusy()  
      {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   }

  @Override
    public boolean display() 
    {
      // False until the table has been set up.
      return loaded;
    }

   @Override
   public String getTitle() 
  {
        return dictName;
    }

@Override
public void handleAction(int exitStatus)
 {
    // Only an OK result reloads; applyFilter rereads the filter field, so the current search term
    // is kept.
    if(exitStatus==JOptionPane.OK_OPTION)
       this.applyFilter(null);
  }

@Override
public void prepare()
 {
  // The loaded check lets setup run only once, so the button listeners are never added twice.
  if(!loaded)
    {
    setUpTable();
    loaded=true;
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
		return iconPath;
	}



@Override
public Object getSelectedItem()
 {
    // Delegates to TableMenus with the current table and model; needs setUpTable to have run.
    return TableMenus.getSelectedRow(app, table, model);
   }

public String getPanelTitle()
 {
	return categoriesLabel;
  }

@Override
public String toString()
 {
 
  // Lists and tabs that show this panel as text get the translated categories label.
  return getPanelTitle();
 }

@Override
public void activate()
 {
 filterField.requestFocus();
}

@Override
public void refresh()
 {
 table.requestFocus();
  }

 /**
  * Builds a filter clause on the kat column from the trimmed field text and reloads the table with
  * it.
  */
 final void applyFilter(DataRow rowToKeep)
    {
      // Reset first so a blank field clears any earlier filter.
      filter = null;
      String s = filterField.getText().trim();
       if (!s.isEmpty())
             {
             // Backslashes and single quotes are doubled inside the pattern; for example typing
             // o'b gives kat like '%o''b%'.
             String s2 = filterColumn + " like '%" + s.replace("\\", "\\\\").replace("'", "''") + "%'";
          filter = new ArrayList();
          filter.add(s2);
           }
      // Reloads with the new clause and the normal row cap.
      loadRows(rowToKeep, rowLimit);
    }

   
/**
 * Pushes the stored filter and a row cap into the model and notifies the table, then updates the
 * count label and info button.
 */
public void  loadRows(DataRow rowToKeep, int maxRows)  
 {
    try
      {
       model.setFilter(this.filter, maxRows);
       model.fireTableDataChanged();
      } 
    catch(AppException ex)
          {
           // A failed query is shown to the user, but the label and info button below still update
           // from the table's current state.
           app.showException(ex);
           } 
    countLabel.setText("[" + TextFormat.formatLong(app, this.table.getRowCount()) + "]");
    // The info button appears only while the model reports that the cap cut off rows.
    if (model.isRowLimitReached()) infoButton.setVisible(true);
                              else infoButton.setVisible(false);
 }

/**
 * Builds the model for the dictionary, loads the first rows, and wires toolbar buttons, popup
 * menus and the double-click handler; runs once, guarded by loaded.
 */
private void setUpTable()
      {
        String tn = dictName;
	int m = mode;
       JTable tt = table;
       JButton add =addButton;
       String hinzu = app.translate("hinzufuegen");
       JButton loe = deleteButton;
       String loes = app.translate("loeschen");
       JButton aendern = editButton;
       String aend = app.translate("aendern");
       JButton einst = settingsButton;
       String einstell = app.translate("einstellungen");
       JLabel zl =countLabel;
       // The model must exist before applyFilter, which reloads through it.
       model = new DataTableModel(app, tn, m, tt);
       // The filter field is empty after initTexts, so this first load is unfiltered and capped at
       // rowLimit.
       applyFilter(null);
       tt.setModel(model);
       model.updateColumnWidths();
       zl.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
       // Button listeners are attached only here, so add, edit, delete and info do nothing before
       // setup.
       add.addActionListener(new AddListener(this, tt));
       loe.addActionListener(new DeleteListener(this, tt, tn));
       aendern.addActionListener(new EditListener(this, tt, tn));
       infoButton.addActionListener(new SettingsListener(this, tt));
       // Builds a popup menu for the settings button; a second menu with no button goes to
       // bindToolbar below.
       TableMenus.buildPopupMenu(app, model, einst);
       TableMenus.installColumnReorder(app, model);
       TableMenus.bindToolbar(tt, TableMenus.buildPopupMenu(app, model, null), add, hinzu, loe, loes, aendern, aend, einst, einstell);
       // Kept so setTableHandler can later remove this double-click behaviour.
       mouseHandler = TableMenus.addDoubleClickListener(tt, aendern);
      }
   

   /**
    * Picker mode: double-click and Enter apply the selected category to the dialog.
    */
   public void setTableHandler(EntryEditDialog handler)
   {
       // Marks picker mode for AddCallback2, then replaces the double-click behaviour with the
       // handler's mouse and Enter key handling.
       saveHandler = handler;
       // If setUpTable has not run, mouseHandler is still null here, which AWT's
       // removeMouseListener ignores.
       table.removeMouseListener(mouseHandler);
       TableMenus.addMouseHandler(table, handler);
       TableMenus.addEnterKeyListener(table, handler);
   }

   public void setSelectionMode(int mode)
   {
       // DeleteListener acts on every selected row, while EditListener acts only when exactly one
       // row is selected.
       table.setSelectionMode(mode);
   }
}
