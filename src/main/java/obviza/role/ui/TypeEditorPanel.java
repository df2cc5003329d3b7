/*
 * Swing panel that lists the rows of one database table in a JTable, with a toolbar, a text
 * filter, a row count and an info button. The constructor builds the widgets, loads the labels,
 * styles and translates the buttons and wires the filter and selection listeners. If autoLoad is
 * set it also builds the model; otherwise prepare() does that on its first call. Filter text
 * travels from the field, or from the refresh button, through applyFilter, which stores a LIKE
 * clause in filterClauses. reloadTable then passes those clauses and rowLimit to the model and
 * updates the count and the info button.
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
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator;
import obviza.dictionary.DictType;
import obviza.db.mapping.TableFactory;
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

public class TypeEditorPanel extends JPanel
	implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
    
	    /**
	     * Supplies translations, cursors, error display and number formatting; it must be set
	     * before any call to context.translate.
	     */
	    AppState context;
	
	    /**
	     * Stored by bind(); no other method here reads it.
	     */
	    ListenerCallbacks dialogHost;
		
		/**
		 * Handler set through setTableHandler, which also moves mouse and Enter-key handling onto
		 * it.
		 */
		EntryEditDialog tableHandler;
	
		/**
		 * Double-click listener that buildTable installs, kept so setTableHandler can take it off
		 * the table again.
		 */
		private MouseListener mouseListener;

		/**
		 * Static, so every instance shares it; it names the table for the model and for
		 * TableFactory, and getTitle returns it.
		 */
		public static String tableName = "bibl_dict_typ";
		
		/**
		 * View id passed to the DataTableModel constructor in buildTable.
		 */
		public static int  viewId = 1;
		
		/**
		 * Column whose text getRowLabel shows for rows other than index 0.
		 */
		private static String descriptionColumn = "bez";
		
		private static String statusIconPath = "16_16/status2_16.png";
		
		/**
		 * Column that the LIKE clause built in applyFilter matches against.
		 */
		private static String filterColumn = "bez";
 		
		/**
		 * The three labels are static and are written again by loadLabels each time a panel is
		 * built, so the last instance sets them for all.
		 */
		public static String typesLabel;
		
		public static String typeLabel;
		
		public static String newTypeLabel;
		
	    /**
	     * Null until buildTable runs; setFilter, applyFilter, reloadTable and getSelectedItem all
	     * dereference it, so the table must be built before they are called.
	     */
	    DataTableModel tableModel;
	 
		/**
		 * Null means no text filter; otherwise it holds exactly one LIKE clause, rebuilt on every
		 * applyFilter.
		 */
		private List filterClauses = null;
		
		/**
		 * Passed to the model's setFilter on every reload from applyFilter and setFilter.
		 */
		static int rowLimit = -1;
 
	    /**
	     * When true the constructor builds the table at once; when false the build waits for
	     * prepare().
	     */
	    private static boolean autoLoad = true;
	    
	    /**
	     * Set once buildTable has run. display() reports it, and prepare() checks it so the button
	     * listeners are not added a second time.
	     */
	    private boolean loaded = false;
 
	
	/**
	 * Reads the message bundle directly instead of going through context, so it can run before
	 * context is used.
	 */
	private void loadLabels () {
		typesLabel = Translator.Messages.getString ("typen");
		typeLabel = Translator.Messages.getString ("typ");
		newTypeLabel = Translator.Messages.getString ("neuer_typ");
	}
	 
	  /**
	   * Returns a fresh, empty DictType each call, never a shared instance.
	   */
	  final DataRow newEntry () {
		  return new DictType ();
	  }
	 
    /**
     * Creates new form TypeEditorPanel
     */
    public TypeEditorPanel(AppState context) {
    	 
        // Must run first, because every later step in the constructor uses the buttons, field and
        // table that it creates.
        initComponents();

        // Assigned before localizeButtons and buildTable, since both call context.translate.
        this.context = context;
       
       loadLabels ();
       
        localizeButtons ();
        registerListeners ();
 
        // Gets the title from typesLabel, so loadLabels has to run before this line.
        DocumentPropertiesDialog.hideButtons (context, printButton, exportButton, pdfButton, table, typesLabel, this);
 
        if ( autoLoad) {
        	buildTable ();
        	loaded = true;
        }
    }
    
    /**
     * Display text of a row; the row with index 0 shows the label for a new type.
     */
    @Override
    public String getRowLabel (DataRow row) {
    	
        // Any other row's text is fetched through TableFactory on each call, reading
        // descriptionColumn from tableName.
        if ( row.getIndex() == 0)
			return newTypeLabel;
		else
		    return TableFactory.forTable(context, tableName).getText(row, descriptionColumn);
    }


    /**
     * Styles each toolbar control and the filter field, then replaces the designer's fixed German
     * texts with translated text and tooltips.
     */
    private void localizeButtons () {
    	
    	 ComponentStyler.applyStyle (addButton);
         ComponentStyler.applyStyle (editButton);
         ComponentStyler.applyStyle(deleteButton); 
     	
    	
          ComponentStyler.applyStyle (refreshButton);
          ComponentStyler.applyStyle (printButton);
          ComponentStyler.applyStyle (exportButton);
          ComponentStyler.applyStyle (pdfButton);
           
          ComponentStyler.applyStyle (settingsButton);
          ComponentStyler.applyStyle (    filterField );
    	 
           addButton.setText (context.translate("hinzufuegen"));
        editButton.setToolTipText (context.translate ("aendern"));
        deleteButton.setToolTipText(context.translate("loeschen"));
        
        refreshButton.setToolTipText (context.translate ("aktualisieren"));
        // Pads the translated label with three leading spaces and ends it with a colon, for
        // example "   Filter:".
        filterLabel.setText ("   " + context.translate("filterbegriff") + ":");
          // Clears the designer's sample text, so the first applyFilter from buildTable sees an
          // empty argument and adds no clause.
          filterField.setText ( "");

        
        printButton.setToolTipText (context.translate("tabelle_ausdrucken"));
        exportButton.setToolTipText (context.translate("tabelle_in_csv-format_exportieren"));
        pdfButton.setToolTipText (context.translate("tabelle_als_pdf-datei_abspeichern"));
         
        settingsButton.setToolTipText (context.translate("tabelleneinstellungen"));
     
 
    }
  
    /**
     * Hands the filter field to FilterBinder together with this panel, then attaches the selection
     * listener to the table's selection model.
     */
    private void registerListeners () {
 	    FilterBinder.bind ( this, filterField, 0);
 	    table.getSelectionModel().addListSelectionListener(
 	    		new TableSelectionListener3 ( this) );
    }
     
    
    

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

	// Designer code: it only creates the widgets and lays them out; data, translations and
	// listeners are added later by the constructor and buildTable.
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

        // Placeholder model of four empty rows, replaced by tableModel in buildTable.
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
        // With auto-resize off, the columns keep the widths that updateColumnWidths gives them,
        // and the scroll pane scrolls sideways when they are wider than the view.
        table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        scrollPane.setViewportView(table);

        // Starting text only; reloadTable and buildTable overwrite it with the formatted row
        // count.
        countLabel.setText("[0]");

        settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
        settingsButton.setToolTipText("");

        filterLabel.setText("Filter:");

        // Sample text that localizeButtons clears before any filtering happens.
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
        // The refresh button empties the filter field and reloads through clearFilter.
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearFilter(evt);
            }
        });

        infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

        // The toolbar row sits above the scroll pane. A stretchable gap after the filter field
        // pushes the count label, the info button and the settings button to the right edge, and
        // the scroll pane takes up the remaining height.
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

        // The panel holds only toolbarPanel, which fills it in both directions.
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
    }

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

    
    @Override
	public void bind (ListenerCallbacks listener) {
		dialogHost = listener;
	}



	@Override
	public Component getComponent() {
		return this;
	}



	/**
	 * Reloads using the clauses kept from the last applyFilter; the text now in the field is not
	 * read again.
	 */
	@Override
	public void setFilter(DataRow filter) {
		  reloadTable (filter, rowLimit);
		
	}
	
	 /**
	  * The field is emptied first so that applyFilter builds no clause and the reload shows every
	  * row, up to rowLimit.
	  */
	 private void clearFilter (ActionEvent evt) {
		  	
		   filterField.setText ("");
			
			applyFilter ( null );
	
	 }

	/**
	 * Sets the wait cursor both through the application context and on the table itself; hideBusy
	 * undoes both.
	 */
	@Override
	public void showBusy() {
		  context.showWaitCursor(); 
		  table.setCursor(new Cursor (Cursor.WAIT_CURSOR));
	} 

	@Override
	public void hideBusy() {
		  context.resetCursor(); 
		  table.setCursor(new Cursor (Cursor.DEFAULT_CURSOR));
	}
	

	@Override
	public boolean display() {
		return loaded;
	}

	/**
	 * Returns the raw table name; getDisplayTitle gives the translated label instead.
	 */
	@Override
	public String getTitle() {
		return tableName;
	}


	/**
	 * Only index 0 has an effect, reapplying the current filter text; every other index is
	 * ignored.
	 */
	@Override
	public void handleAction(int index) {
		 
		if ( index == 0)
		  applyFilter ( null);
	  
	}

	/**
	 * Lazy build for when autoLoad is false; the loaded check makes repeated calls harmless.
	 */
	@Override
	public void prepare() {
		
		if (!  loaded ) {
	    	buildTable ();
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

	/**
	 * Lets TableMenus resolve the selection against tableModel, so it needs the table to have been
	 * built.
	 */
	@Override
	public Object getSelectedItem() {
		return TableMenus.getSelectedRow (context, table, tableModel ); 
	}

	public String getDisplayTitle() {
		return  typesLabel;
	}
	

	/**
	 * Shows the translated typesLabel wherever the panel is turned into text.
	 */
	@Override
	public String toString () {
		return getDisplayTitle ();
	}

	/**
	 * Activating the panel puts focus in the filter field, while refresh() puts it on the table.
	 */
	@Override
	public void activate() {
		filterField.requestFocus();
	}

	@Override
	public void refresh() {
		table.requestFocus(); 
	}

	/**
	 * Removing the stored double-click listener does nothing if it is still null, as happens when
	 * this runs before buildTable. The mouse and Enter-key handlers for the new handler are then
	 * added, and the print, export and PDF buttons are hidden.
	 */
	public void setTableHandler(EntryEditDialog tableHandler) {
		
		this.tableHandler = tableHandler;
		
	 
		table.removeMouseListener(mouseListener);
		TableMenus.addMouseHandler ( table, tableHandler);
		
    	TableMenus.addEnterKeyListener(table, tableHandler );
      
    	printButton.setVisible (false); exportButton.setVisible (false); pdfButton.setVisible (false);
       	 
	}



	/**
	 * Passes the mode straight to the JTable, for example ListSelectionModel.SINGLE_SELECTION.
	 */
	public void setTableSelectionMode(int mode) {
		table.setSelectionMode ( mode );
	}

	final void applyFilter(DataRow filter) {

		// Reset first, so a blank field also removes a clause left over from an earlier call.
		filterClauses = null;
		
		String argument = filterField.getText().trim();
  
		// Example: the text "  O'Neil " trims to "O'Neil" and gives the clause bez like
		// '%O''Neil%'; a backslash is doubled in the same way, while inner spaces stay as typed.
		if (! argument.isEmpty ()) {

			// single quotes are doubled so the text stays inside the SQL literal
			String clause = filterColumn + " like '%" + argument.replace("\\", "\\\\").replace("'", "''") + "%'";
			
			filterClauses = new ArrayList();
			filterClauses.add(clause);
		}
		
		// The filter row is passed through to reloadTable; the text clause comes from
		// filterClauses, not from this argument.
		reloadTable(filter, rowLimit );
	}
	

	/**
	 * Applies the clauses and limit to the model and tells the JTable that all its data changed.
	 * On AppException the error is shown, fireTableDataChanged is skipped, and the count and info
	 * button are still updated from whatever rows the table holds.
	 */
	public void reloadTable (DataRow itemOfInterest, int rowLimit ) {
		try {
			
			tableModel.setFilter(filterClauses, rowLimit );
			
			tableModel.fireTableDataChanged();
		} catch (AppException e) {
			context.showException(e);
		}
		
		// The count is read from the JTable, not from the model, so it reflects the rows the view
		// currently shows.
		countLabel.setText("[" + TextFormat.formatLong(context,  table.getRowCount ()) + "]");

		// The info button appears only when the model reports that the row limit cut off the
		// result.
		if ( tableModel.isRowLimitReached())
			infoButton.setVisible ( true);
		 else
			infoButton.setVisible ( false);
		

	}
  
	/**
	 * Builds the model, loads it, attaches it to the table and wires every toolbar listener. It is
	 * meant to run once: a second call would add a second set of action listeners to each button.
	 */
	private void buildTable () {

		
    	String name  = tableName;
		JTable targetTable = table;
 		JButton addBtn = addButton;
 		String addTip = context.translate ( "hinzufuegen");
        JButton deleteBtn = deleteButton;
        String deleteTip = context.translate ( "loeschen");
        JButton editBtn = editButton;
        String editTip = context.translate ( "aendern");
        JButton settingsBtn = settingsButton;
        String settingsTip = context.translate ( "einstellungen");
		 
        tableModel = new DataTableModel(context, name, viewId, targetTable);
 
        // Loads the model's first data before the JTable is switched over to it.
        applyFilter ( null);
		
		targetTable.setModel(tableModel);
		// Column widths are applied only after setModel, once the table has columns from
		// tableModel.
		tableModel.updateColumnWidths();

	
	    // Counted again here because the count written inside applyFilter was taken while the
	    // table still held the designer's placeholder model.
	    countLabel.setText("[" + TextFormat.formatLong(context,  targetTable.getRowCount ()) + "]");

	    addBtn.addActionListener(new AddItemListener(this , targetTable));
	
		deleteBtn.addActionListener(new DeleteItemListener(this , targetTable,name));

		editBtn.addActionListener(new EditEntryListener(this , targetTable,name));

		// Wires the info button, which reloadTable shows only when the row limit is reached, to a
		// SettingsListener2.
		infoButton.addActionListener(new SettingsListener2 (this , targetTable));

		// Builds the popup menu for the settings button and installs column reordering on the
		// model.
		TableMenus.buildPopupMenu (context,  tableModel, settingsBtn );
	    TableMenus.installColumnReorder (context, tableModel);

		// A second popup build with no button; the list it returns is passed to bindToolbar
		// together with the buttons and their translated tooltips.
		List title = TableMenus.buildPopupMenu( context,		tableModel, null );

		TableMenus.bindToolbar (targetTable,
				title, addBtn, addTip, deleteBtn, deleteTip, editBtn, editTip, settingsBtn, settingsTip );


	  // Kept in mouseListener so that setTableHandler can remove it later.
	  mouseListener = TableMenus.addDoubleClickListener(targetTable, editBtn);
	}


	

	
}
