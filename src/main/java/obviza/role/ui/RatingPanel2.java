/*
 * Shows the rating dictionary as a filterable Swing table with add, edit, delete, refresh, print,
 * export and PDF buttons, and serves the host through several interfaces. The constructor builds
 * the widgets and loads translated texts. When autoInit is set it also creates the DataTableModel;
 * otherwise prepare() does this later. The listener classes in this package keep a reference to
 * the panel and read its package-private session, model, handler and callbackTarget fields
 * directly. Each reload goes through applyFilter or reload, which push the filter list and row
 * limit into the model and then update the row count and the info button.
 */
package obviza.role.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.Rating;
import obviza.db.mapping.TableFactory;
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
 * Several interface methods simply return this panel, its initialized flag or the shared static
 * values.
 */
public class RatingPanel2
extends JPanel
implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

	/**
	 * Set in the constructor only after initComponents, so nothing reached from initComponents may
	 * use it.
	 */
	AppState session;
	
	 /**
	  * Model for the JTable.
	  */
	 DataTableModel model;

	 /**
	  * Filters of the table.
	  */
	 private List filters = null;

	
	    /**
	     * Creates an empty rating entry.
	     */	
public final DataRow newSelection(){
	// Each call returns a new Rating object, so add never starts from a row already in the table.
	return new Rating();
	
}

	
	/**
	 * Set by bind(). When non-null, add and edit give rows to it instead of opening a
	 * BookCoverDialog.
	 */
	ListenerCallbacks handler; 
	/**
	 * Set by bindCallback. When non-null, a result from the add dialog goes to this dialog instead
	 * of reloading the table.
	 */
	EntryEditDialog callbackTarget;
	 
	 /**
	  * Double-click listener from setUpModel, kept so bindCallback can remove it. It stays null
	  * while the model is not set up.
	  */
	 private MouseListener mouseListener;
		
	
	/**
	 * These statics are shared by every instance. The listener classes read dictionaryName and
	 * rowLimit from here rather than from the panel.
	 */
	public static String dictionaryName = "bibl_dict_bewertung";
	/**
	 * Passed as the mode argument when setUpModel creates the DataTableModel.
	 */
	public static int mode = 1;
	/**
	 * Column that getRowLabel formats to label a row.
	 */
	private static String displayColumn = "bez";
	/**
	 * Returned by getIconPath.
	 */
	private static String statusIconPath = "16_16/status2_16.png"; // Icon path.
	/**
	 * Column that applyFilter matches the filter text against with a like clause.
	 */
	private static String filterColumn = "bez";

	/**
	 * Written by initLabels in each constructor, so all panels show the texts of the most recently
	 * built one.
	 */
	public static String pluralName;
	public static String singularName;
	public static String newName;

      /**
	      * Row limit passed when reloading the table.
	      */
	     static int rowLimit = -1;

	 /**
	  * Whether the model is set up in the constructor.
	  */
	     private static boolean autoInit = true;

	 /**
	  * Set once setUpModel has run, in the constructor or in prepare(). display() reports it. It
	  * also stops a second setup, which would add every button listener again.
	  */
	 private boolean initialized = false;

	
	
	
	/**
	 * Must run before hideButtons in the constructor, which receives pluralName.
	 */
	private void initLabels() {
		
		pluralName = Messages.get("bewertungen");
		singularName = Messages.get("bewertung");
		newName = Messages.get("neue_bewertung");
		
	}
	

    /**
     * Widgets created in initComponents. Their placeholder texts and tooltips are replaced in
     * initTexts.
     */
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
    private JScrollPane scrollPane;

    /**
     * Creates the panel.
     * @param session
     */
     public RatingPanel2(AppState session) {
    	 
    	// Must come first, because every later init step uses the widget fields it fills.
    	initComponents();
        // Set before initTexts, which translates every text through the session.
        this.session = session;
        
        initLabels();
        initTexts();
        initListeners();
        // Receives pluralName, which initLabels has just set.
        DocumentPropertiesDialog.hideButtons(session, printButton, exportButton, pdfButton, table, pluralName, this);
        
        // When autoInit is false, the model and button listeners are set up on the first prepare()
        // instead.
        if (autoInit) {
        	
      	  setUpModel();
      	  initialized = true;
        }
    }
    
     @Override
     public String getRowLabel(DataRow sel){
		 // A row with index 0 gets the fixed newName text. Any other row is formatted from
		 // displayColumn by the table helper for dictionaryName.
		 if(sel.getIndex()==0)
			 return newName;
		 
		 return  TableFactory.create(session, dictionaryName).format(sel, displayColumn);
	 }

    /**
     * Initializes texts.
     */
    private void initTexts() {

        // Set button styles:
        ComponentStyler.applyButtonStyle(addButton);
        ComponentStyler.applyButtonStyle(editButton);
        ComponentStyler.applyButtonStyle(deleteButton);
        ComponentStyler.applyButtonStyle(refreshButton);
        ComponentStyler.applyButtonStyle(printButton);
        ComponentStyler.applyButtonStyle(exportButton);
        ComponentStyler.applyButtonStyle(pdfButton);
        ComponentStyler.applyButtonStyle(settingsButton);
        ComponentStyler.setDefaultCursor(filterField);

        // Set button texts:
        addButton.setText(session.translate("hinzufuegen"));
        // Only the add button gets visible text; the other buttons keep their icons and get
        // translated tooltips.
        editButton.setToolTipText(session.translate("aendern"));
        deleteButton.setToolTipText(session.translate("loeschen"));
        refreshButton.setToolTipText(session.translate("aktualisieren"));
        // The leading spaces pad the label away from the buttons before it.
        filterLabel.setText("   " + session.translate("filterbegriff")/* Filter term */+ ":");
        // This replaces the placeholder text set in initComponents, so the first applyFilter in
        // setUpModel runs with no filter.
        filterField.setText(""); // Clear Filter.
        printButton.setToolTipText(session.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText(session
                .translate("tabelle_in_csv-format_exportieren"));
        pdfButton
        .setToolTipText(session.translate("tabelle_als_pdf-datei_abspeichern"));
        settingsButton
        .setToolTipText(session.translate("tabelleneinstellungen"));
    }

    /**
     * Binds the filter field through FilterBinder and registers SelectionListener7 on the table's
     * selection. The refresh button gets its listener in initComponents and the other buttons get
     * theirs in setUpModel.
     */
    private void initListeners() {
    	FilterBinder.bindFilter(this,  filterField, 0);
    	
    	 table.getSelectionModel()
         .addListSelectionListener(
                 new SelectionListener7(this));
    }
    

	    /**
	     * Creates and lays out the form components.
	     */
	    @SuppressWarnings("unchecked")
	    private void initComponents() {

	        // Builds the widgets and their GroupLayout. The placeholder texts and four-row dummy
	        // table model set here are replaced later.
	        buttonGroup = new javax.swing.ButtonGroup();
	        contentPanel = new javax.swing.JPanel();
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

	        // Icons load from the classpath root. getResource returns null for a missing file and
	        // the ImageIcon constructor then throws, so each image must be on the classpath.
	        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
	                "/add 24-24.png"))); // NOI18N
	        addButton.setText("Hinzufügen");
	        addButton.setName(""); // NOI18N

	        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
	                "/delete_24-24.png"))); // NOI18N

	        editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
	                "/Edit 24-24.png"))); // NOI18N

	        // Dummy model shown only until setUpModel installs the DataTableModel.
	        table.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {
	                { null, null, null, null }, { null, null, null, null },
	                { null, null, null, null }, { null, null, null, null } },
	                new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
	        // With auto-resize off, columns keep their own widths and the scroll pane scrolls
	        // horizontally; setUpModel later calls updateColumnWidths.
	        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
	        table.setRowHeight(20);
	        scrollPane.setViewportView(table);

	        // Placeholder for the bracketed row count that reload and setUpModel write.
	        countLabel.setText("[0]"); // NOI18N

	        settingsButton.setIcon(new javax.swing.ImageIcon(getClass()
	                .getResource("/menu24.png"))); // NOI18N
	        settingsButton.setToolTipText("");

	        filterLabel.setText("Filter:"); // NOI18N

	        filterField.setText("jGuiTextEditFilter_1"); // NOI18N

	        printButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
	                "/print 24-24.png"))); // NOI18N
	        printButton.setToolTipText("Drucken");
	        printButton.setFocusPainted(false);
	        printButton.setMaximumSize(new java.awt.Dimension(57, 33));
	        printButton.setMinimumSize(new java.awt.Dimension(57, 33));
	        printButton.setPreferredSize(new java.awt.Dimension(57, 33));

	        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
	                "/export_24.png"))); // NOI18N
	        exportButton.setToolTipText("Exportieren");
	        exportButton.setFocusPainted(false);

	        pdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
	                "/pdf_24.png"))); // NOI18N
	        pdfButton.setToolTipText("Als pdf-Datei speichern");
	        pdfButton.setFocusPainted(false);

	        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
	                "/refresh_24.png"))); // NOI18N
	        // The only button wired inside initComponents; its listener clears the filter text and
	        // reloads.
	        refreshButton.addActionListener(new ClearFilterListener5(this));

	        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
	                "/info24.png"))); // NOI18N

	        // Horizontal layout: a toolbar row of buttons, the filter label and a 128-pixel field,
	        // a stretchable gap, then the count label and the info and settings buttons, all above
	        // a scroll pane that fills the width.
	        javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(
	                contentPanel);
	        contentPanel.setLayout(contentPanelLayout);
	        contentPanelLayout
	        .setHorizontalGroup(contentPanelLayout
	                .createParallelGroup(
	                javax.swing.GroupLayout.Alignment.LEADING)
	                .addGroup(
	                contentPanelLayout
	                .createSequentialGroup()
	                .addContainerGap()
	                .addGroup(
	                contentPanelLayout
	                .createParallelGroup(
	                javax.swing.GroupLayout.Alignment.LEADING)
	                .addComponent(scrollPane,
	                javax.swing.GroupLayout.DEFAULT_SIZE,
	                789, Short.MAX_VALUE)
	                .addGroup(
	                contentPanelLayout
	                .createSequentialGroup()
	                .addComponent(
	                addButton)
	                .addPreferredGap(
	                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(
	                editButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(
	                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(
	                deleteButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(
	                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(
	                refreshButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(
	                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(
	                printButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(
	                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(
	                exportButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(
	                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(
	                pdfButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(
	                javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
	                .addComponent(filterLabel)
	                .addPreferredGap(
	                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(
	                filterField,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                128,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(
	                javax.swing.LayoutStyle.ComponentPlacement.RELATED,
	                javax.swing.GroupLayout.DEFAULT_SIZE,
	                Short.MAX_VALUE)
	                .addComponent(countLabel)
	                .addPreferredGap(
	                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(
	                infoButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addPreferredGap(
	                javax.swing.LayoutStyle.ComponentPlacement.RELATED)
	                .addComponent(
	                settingsButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)))
	                .addContainerGap()));
	        // Vertical layout: a 14-pixel top gap, the row of 34-pixel buttons with the filter
	        // field and count on a shared baseline, a 13-pixel gap, then the scroll pane taking
	        // the remaining height.
	        contentPanelLayout
	        .setVerticalGroup(contentPanelLayout
	                .createParallelGroup(
	                javax.swing.GroupLayout.Alignment.LEADING)
	                .addGroup(
	                javax.swing.GroupLayout.Alignment.TRAILING,
	                contentPanelLayout
	                .createSequentialGroup()
	                .addGap(14, 14, 14)
	                .addGroup(
	                contentPanelLayout
	                .createParallelGroup(
	                javax.swing.GroupLayout.Alignment.TRAILING)
	                .addGroup(
	                contentPanelLayout
	                .createParallelGroup(
	                javax.swing.GroupLayout.Alignment.LEADING)
	                .addComponent(
	                addButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addComponent(
	                settingsButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addComponent(
	                editButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addComponent(
	                deleteButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addComponent(
	                printButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addComponent(
	                refreshButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addGroup(
	                contentPanelLayout
	                .createParallelGroup(
	                javax.swing.GroupLayout.Alignment.LEADING,
	                false)
	                .addComponent(
	                infoButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addGroup(
	                javax.swing.GroupLayout.Alignment.TRAILING,
	                contentPanelLayout
	                .createParallelGroup(
	                javax.swing.GroupLayout.Alignment.LEADING)
	                .addComponent(
	                pdfButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addComponent(
	                exportButton,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                34,
	                javax.swing.GroupLayout.PREFERRED_SIZE))))
	                .addGroup(
	                contentPanelLayout
	                .createParallelGroup(
	                javax.swing.GroupLayout.Alignment.BASELINE)
	                .addComponent(
	                filterLabel)
	                .addComponent(
	                filterField,
	                javax.swing.GroupLayout.PREFERRED_SIZE,
	                javax.swing.GroupLayout.DEFAULT_SIZE,
	                javax.swing.GroupLayout.PREFERRED_SIZE)
	                .addComponent(
	                countLabel)))
	                .addGap(13, 13, 13)
	                .addComponent(
	                scrollPane,
	                javax.swing.GroupLayout.DEFAULT_SIZE,
	                184, Short.MAX_VALUE)
	                .addContainerGap()));

	        // The panel holds only contentPanel, stretched to fill it in both directions.
	        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	        this.setLayout(layout);
	        layout.setHorizontalGroup(layout.createParallelGroup(
	                javax.swing.GroupLayout.Alignment.LEADING).addComponent(
	                contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
	                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	        layout.setVerticalGroup(layout.createParallelGroup(
	                javax.swing.GroupLayout.Alignment.LEADING).addComponent(
	                contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
	                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	    }

@Override
public void bind(ListenerCallbacks handler) {
	// A null handler brings back the built-in BookCoverDialog on the next add or edit click.
	this.handler = handler;
}

@Override
public Component getComponent() {
	return this;
}

@Override
public void setFilter(DataRow filter) {
	// Reloads with the shared rowLimit and the filter list already stored. Unlike applyFilter, it
	// does not read the filter field again.
	reload(filter,  rowLimit);
	
}

void clearFilter(ActionEvent e){
	// The field is emptied before applyFilter reads it, so the reload runs with no filter.
	filterField.setText("");
	// Apply the filter:
	applyFilter(null);
	
}

@Override
public void showBusy() {
	// Sets the wait cursor on both the session and the table. hideBusy resets both, and the
	// listeners call the pair around handler calls.
	session.showWaitCursor();	
	table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	
}

@Override
public void hideBusy() {
	    session.resetCursor();  
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}

@Override
public boolean display() {
	
	// Stays false until setUpModel has run.
	return initialized;
}

@Override
public String getTitle() {
	// The title is the raw dictionary name string, not the translated pluralName.
	return dictionaryName;
}

/**
 * Reloads the table with the current filter when the event type is 0.
 */
@Override
public void handleAction(int type) {
	// Any other event type is ignored.
	if (type == 0) {
		applyFilter(null);
	}
}

@Override
public void prepare() {
	
	
    // Lazy setup for panels built with autoInit off. A second call does nothing, so listeners are
    // not added twice.
    if (!initialized) {
  	  setUpModel();
  	  initialized = true;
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
		
		   // Delegates to TableMenus with the session, table and model.
		   return TableMenus.getSelectedRow(session, table, model);
	}

public String getPluralName() {
	return pluralName ;
}

/**
 * Returns the shared pluralName text.
 */
@Override
public String toString(){
	return  getPluralName();
}

@Override
public void activate() {
	
	// Focus goes to the filter field, while refresh() puts it on the table.
	filterField.requestFocus();
	
}

@Override
public void refresh() {
	table.requestFocus();
	
}




/**
 * Binds the edit dialog callback to the table.
 * @param editDialog
 */
public void bindCallback(EntryEditDialog editDialog)
{
	
	// The stored dialog receives add results. The setUpModel double-click listener is swapped for
	// TableMenus mouse and Enter handlers bound to this dialog, and the print, export and PDF
	// buttons are hidden.
	this.callbackTarget = editDialog;
	    	// If setUpModel has not run, mouseListener is null and Swing ignores the removal.
	    	table.removeMouseListener(mouseListener);
	        TableMenus.addMouseHandler(table, editDialog);
	        
	        TableMenus.addEnterKeyListener(table, editDialog);
	        
	        // Hide the print, export and PDF buttons:
	        printButton.setVisible(false);
	        exportButton.setVisible(false);
	        pdfButton.setVisible(false);
	
}

/**
 * Takes a ListSelectionModel mode constant. The parameter hides the static field of the same name.
 */
public void setSelectionMode(int mode) {
	table.setSelectionMode(mode);
	
}

final void applyFilter(DataRow sel){
	 // Reset first, so an empty field leaves reload with no filter instead of the previous one.
	 filters = null;
	 String filterString = "";
			    String curFilter = filterField.getText().trim();
			    if (curFilter.isEmpty() == false) { // Column:
			        	// Backslashes and single quotes are doubled before the text goes inside
			        	// the quotes. For the text a'b, the clause becomes bez like '%a''b%'.
			        	filterString = filterColumn
			            + " like '%" + curFilter.replace("\\", "\\\\").replace("'", "''") + "%'"; // Set filter.
			        
			        filters = new ArrayList();
			        filters.add(filterString);
			    }

			   
			    // sel is passed on to reload unchanged, with the shared row limit.
			    reload(sel, rowLimit);
}

/**
 * Pushes the stored filters and the given limit into the model, then refreshes the count label and
 * the info button. If loading throws, the exception is shown and the label and button are still
 * updated from what the table then holds.
 */
public void reload(DataRow sel, int rowLimit) {
	
    try {
        model.setFilter(filters,
                rowLimit);// Reload the table.
       
       
        model.fireTableDataChanged(); // Notify all listeners.
    } catch (AppException ex) {
        session.showException(ex);
    } 
    countLabel.setText("["
        + TextFormat.formatLong(session, table.getRowCount())
        + "]");
    // Check if row limit was reached:
    if (model.isRowLimitReached())
        infoButton.setVisible(true);
    else
        infoButton.setVisible(false);
}


/**
 * Initialize the data model of the table.
 */
private void setUpModel() {
// Takes local copies of the fields and the translated labels once, then hands them to the model,
// the listeners and the TableMenus helpers.
final String dictName = dictionaryName;	
final int mod = mode;
final JTable jTable = table;
final JButton add = addButton;
final String add_label = session.translate("hinzufuegen");

final JButton delete = deleteButton;
final String delete_label = session.translate("loeschen");

final JButton edit = editButton;
final String edit_label = session.translate("aendern");

final JButton settings = settingsButton;
final String settings_label = session.translate("einstellungen");	 	
final JLabel count = countLabel;
		 	
	        // The model is created for the table but installed on it only after the first load
	        // below.
	        model = new DataTableModel(session, dictName, mod,
	                jTable);
	        // First load. initTexts emptied the filter field, so rows are fetched unfiltered up to
	        // rowLimit.
	        applyFilter(null);
	        jTable.setModel(model);
	        model.updateColumnWidths();
	        
	        
	        // The reload inside applyFilter counted rows while the table still showed the dummy
	        // model, so the count is written again now that the real model is installed.
	        count.setText("[" + TextFormat.formatLong(session, jTable.getRowCount()) + "]");
	    	
	        // Button listeners are added only here, and the initialized flag keeps setUpModel from
	        // running twice, so each button gets exactly one.
	        add.addActionListener(new AddActionListener3(this, jTable));
	        delete.addActionListener(new DeleteActionListener3(this, jTable, dictName));
	        edit.addActionListener(new EditActionListener3(this, jTable, dictName));
	        
	        // The info button, which reload shows only when the row limit is reached, opens the
	        // limit dialog through PrintActionListener.
	        infoButton.addActionListener(new PrintActionListener(this, jTable));
	      
	        // The popup menu is built twice: once with the settings button and once with null.
	        // Only the second result goes to bindToolbar, along with the buttons and their
	        // translated labels.
	        TableMenus.buildPopupMenu(session, model, settings);
	        
	        TableMenus.installColumnReorder(session, model);
			
			TableMenus.bindToolbar(jTable, TableMenus.buildPopupMenu(session, model, null), add, add_label,
					delete, delete_label, edit, edit_label, settings,settings_label);


	        // The returned listener is stored so bindCallback can remove it later.
	        mouseListener = TableMenus.addDoubleClickListener(jTable, edit);
	        

}


}
