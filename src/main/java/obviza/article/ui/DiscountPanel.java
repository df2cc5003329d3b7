/*
 * Shows the discount dictionary table in a Swing panel, with toolbar buttons to add, edit, delete,
 * refresh and filter rows. The constructor builds the form, loads translated titles and styles the
 * buttons. While autoLoad is true it also creates the DataTableModel at once; otherwise prepare()
 * does so later, and the loaded flag keeps setupModel to a single run. The filter text is turned
 * by applyFilter into one SQL LIKE condition over several columns, and refreshRows reloads the
 * model with it. When a host binds ListenerCallbacks, NewEntryListener hands new records to it
 * instead of opening a dialog, and DeleteEntriesListener passes it to RecordActions.deleteAll.
 */
package obviza.article.ui;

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
import obviza.db.mapping.TableFactory;
import obviza.dictionary.DiscountRecord;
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

public class DiscountPanel
extends JPanel
implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

	/**
	 * Used for translation, cursors, dialogs and error display. It is assigned only after
	 * initComponents, so nothing in the generated form code may use it.
	 */
	AppState app;
	/**
	 * Set through bind. While null, NewEntryListener opens its own ItemEditDialog; otherwise new
	 * records are passed here.
	 */
	ListenerCallbacks callbacks;
	/**
	 * Set by setHandler. When non-null, NewEntryCallback reloads dictionaries and hands a newly
	 * saved entry to it instead of refiltering the table.
	 */
	EntryEditDialog handler;
	/**
	 * Double-click listener returned by TableMenus in setupModel, kept so setHandler can detach
	 * it; it stays null until setupModel runs.
	 */
	private MouseListener mouseListener;

	/**
	 * Used for the model, the cell formatters, deletion and dictionary reloads; getTitle also
	 * returns it.
	 */
	public static String tableName = "dict_rabatt";
	public static int viewId = 1;
	private static String labelColumn = "bez";
    private static String iconPath = "16_16/status2_16.png";
    /**
     * SQL expression that joins the searchable columns into one string for the LIKE match in
     * applyFilter. COALESCE substitutes an empty string for a null price or percentage.
     */
    private static String searchColumns = "CONCAT(bez,COALESCE(preis,''),COALESCE(proz,''),komment)";
    /**
     * These titles are static, so each new panel's loadTitles overwrites the values seen by every
     * instance.
     */
    public static String title;
    public static String singularTitle;
	public static String newTitle;

    /**
     * Reads app, so it can only run after the constructor has assigned it.
     */
    private void loadTitles() {
    	title = app.translate( "Rabatte" );
    	singularTitle = app.translate( "Rabatt" );
    	newTitle = app.translate( "Neuer Rabatt" );
    }

	DataTableModel model;
	private List filters = null;

	@Override
	public String getRowLabel( DataRow dataRow ) {
		// A row whose index is 0 is labelled with the new-entry title. Every other row is
		// formatted from the bez column by the table's cell formatter.
		if ( dataRow.getIndex() == 0 ) {
			return newTitle;
		} else {
			return TableFactory.cellFormatters( app, tableName ).format( dataRow, labelColumn );
		}
	}

	/**
	 * Returns a fresh DiscountRecord on each call; NewEntryListener gives it either to
	 * ItemEditDialog or to the host callbacks.
	 */
	final DataRow createEntity() {
		return new DiscountRecord();
	}

    /**
     * Default row cap used by setFilter, applyFilter and DeleteEntriesListener when they reload
     * rows.
     */
    static int limit = 50;
	/**
	 * While true, the constructor loads the model immediately; otherwise loading waits until
	 * prepare() is called.
	 */
	private static boolean autoLoad = true;
	/**
	 * Guards setupModel, which adds action listeners, so it runs at most once per panel; display()
	 * reports this flag.
	 */
	private boolean loaded = false;

	/**
     * Creates the panel.
     * @param app_ the application state
     */
	public DiscountPanel( AppState app_ ) {
		// The order matters. Components exist before app is set, and titles are loaded before
		// styleButtons and hideButtons read app and title. setupModel needs the buttons and table
		// built here.
		initComponents();
		this.app = app_ ;
		loadTitles();
		styleButtons();
		bindListeners();
		DocumentPropertiesDialog.hideButtons( app, printButton, exportButton, pdfButton, table, title, this );

	    if ( autoLoad ) {
	    	setupModel();
		    loaded = true;
	    }
	}

	/**
	 * Style the buttons.
	 */
	private void styleButtons() {
		ComponentStyler.applyButtonStyle( addButton );
		ComponentStyler.applyButtonStyle( editButton );
		ComponentStyler.applyButtonStyle( deleteButton );
		ComponentStyler.applyButtonStyle( refreshButton );
		ComponentStyler.applyButtonStyle( printButton );
		ComponentStyler.applyButtonStyle( exportButton );
		ComponentStyler.applyButtonStyle( pdfButton );
		ComponentStyler.applyButtonStyle( settingsButton );

		ComponentStyler.setDefaultCursor( filterField );

		addButton.setText( app.translate( "hinzufuegen" ) );
		editButton.setToolTipText( app.translate( "aendern" ) );
		deleteButton.setToolTipText( app.translate( "loeschen" ) );
		refreshButton.setToolTipText( app.translate( "aktualisieren" ) );
		filterLabel.setText( "   " + app.translate( "filterbegriff" ) + ":" );
		filterField.setText( "" );
		printButton.setToolTipText( app.translate( "tabelle_ausdrucken" ) );
		exportButton.setToolTipText( app.translate( "tabelle_in_csv-format_exportieren" ) );
		pdfButton.setToolTipText( app.translate( "tabelle_als_pdf-datei_abspeichern" ) );
		settingsButton.setToolTipText( app.translate( "tabelleneinstellungen" ) );
	}

	/**
	 * Binds the filter field and the table selection listener.
	 */
	private void bindListeners() {
		FilterBinder.bind( this, filterField, 0 );
		table.getSelectionModel().addListSelectionListener(new DiscountSelectionListener(this));
	}

    /**
     * Called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
private void initComponents() {

    buttonGroup = new javax.swing.ButtonGroup();
    toolbar = new javax.swing.JPanel();
    addButton = new javax.swing.JButton();
    deleteButton = new javax.swing.JButton();
    editButton = new javax.swing.JButton();
    tableScroll = new javax.swing.JScrollPane();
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

    // Icons are loaded from the classpath. If an image is missing, getResource yields null and
    // ImageIcon construction fails, so the panel cannot be built.
    addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
    addButton.setText("Hinzufügen");
    addButton.setName(""); // NOI18N

    deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

    editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

    // Placeholder four-row model from the form designer. setupModel replaces it with the
    // DataTableModel; until then table.getRowCount reports these four rows.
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
    // Columns keep their own widths and scroll horizontally; model.updateColumnWidths sets the
    // actual widths in setupModel.
    table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    table.setRowHeight(20);
    tableScroll.setViewportView(table);

    countLabel.setText("[0]");

    settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
    settingsButton.setToolTipText("");

    filterLabel.setText("Filter:");

    // Designer placeholder text. styleButtons empties it before any filter is read; otherwise
    // applyFilter would search for this text.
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
    // The refresh button clears the filter text and reloads, through clearFilter.
    refreshButton.addActionListener( new DiscountResetFilterListener(this));

    // Its action is attached in setupModel. refreshRows shows the button only when the model
    // reports that the row limit was reached.
    infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

    // The toolbar panel holds both the button row and the table. Its vertical group places the
    // scroll pane below the buttons, 13 pixels apart.
    javax.swing.GroupLayout toolbarLayout = new javax.swing.GroupLayout(toolbar);
    toolbar.setLayout(toolbarLayout);
    toolbarLayout.setHorizontalGroup(
        toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(toolbarLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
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
                    .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
            .addContainerGap())
    );
    toolbarLayout.setVerticalGroup(
        toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolbarLayout.createSequentialGroup()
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
            .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
            .addContainerGap())
    );

    // The panel itself holds only the toolbar panel, stretched in both directions.
    javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(this);
    this.setLayout(panelLayout);
    panelLayout.setHorizontalGroup(
        panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(toolbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    panelLayout.setVerticalGroup(
        panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(toolbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
}// </editor-fold>//GEN-END:initComponents

    /**
     * The listeners read owner.callbacks at click time, so binding takes effect for the next add
     * or delete even after setup.
     */
    @Override
    public void bind( ListenerCallbacks callbacks_ ) {
        this.callbacks = callbacks_;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public void setFilter(DataRow filterRecord) {
        // Reloads with the filters from the last applyFilter and the default limit.
        refreshRows( filterRecord, limit );
    }

    /**
     * Emptying the field first makes applyFilter set filters to null, so the model reloads with no
     * search condition.
     */
    void clearFilter( ActionEvent evt ) {
        filterField.setText( "" );
        applyFilter( null );
    }

    /**
     * Sets the wait cursor both app-wide and on the table; listeners pair it with hideBusy around
     * host callback calls.
     */
    @Override
    public void showBusy() {
        app.showWaitCursor();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void hideBusy() {
        app.resetCursor();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * True once setupModel has run, whether from the constructor or from prepare.
     */
    @Override
    public boolean display() {
        return loaded;
    }

    @Override
    public String getTitle() {
        return tableName;
    }

    /**
     * Only selection 0 re-applies the current filter text; other values do nothing.
     */
    @Override
    public void handleAction(int selection) {
    	if ( selection == 0 ) {
    		applyFilter( null );
    	}
    }

    /**
     * Loads the model on demand when autoLoad is false. Once loaded is set, further calls do
     * nothing.
     */
    @Override
    public void prepare() {
    	if ( ! loaded ) {
    		setupModel();
    		loaded = true;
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
        // Reads from model, which is null until setupModel has run.
        return TableMenus.getSelectedRow( app, table, model  );
    }

    public String getDisplayTitle() {
        return title;
    }

    /**
     * Returns the translated title, so any place that renders this panel through toString shows
     * that text.
     */
    @Override
    public String toString() {
    	return getDisplayTitle();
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
	 * Removes the double-click-to-edit listener from setupModel and routes mouse and Enter-key
	 * handling to the dialog. It also hides the print, export and PDF buttons. removeMouseListener
	 * does nothing when mouseListener is still null.
	 */
	public void setHandler(EntryEditDialog handler) {
		this.handler = handler;
		table.removeMouseListener( mouseListener );
		TableMenus.addMouseHandler( table, handler );
		TableMenus.addEnterKeyListener( table, handler );
		printButton.setVisible( false );
		exportButton.setVisible( false );
		pdfButton.setVisible( false );
	}

	public void setSelectionMode(int selectionMode) {
		table.setSelectionMode( selectionMode );
	}

	/**
	 * Rebuilds filters from scratch on every call, so a blank or whitespace-only field leaves it
	 * null and reloads without a condition.
	 */
	final void applyFilter( DataRow filterRecord ) {
		filters = null;
		String filterString = filterField.getText().trim();
		if ( ! filterString.isEmpty() ) {
			// Quotes are doubled so the term stays inside the SQL string literal
			String filter = searchColumns;
			// Rewrite COALESCE(x,'') as CAST(x as varchar) for this database
			if ( AppState.getInstance().isMainDb() ) {
				// On the main database the expression becomes CONCAT(bez,CAST(preis as
				// varchar),CAST(proz as varchar),komment).
				filter = filter.replace("COALESCE", "CAST");
				filter = filter.replace(",''", " as varchar");
			}
			// Backslashes are doubled before quotes. For the term O'Ne the condition ends in like
			// '%O''Ne%', and a term a\b gives like '%a\\b%'.
			filter = filter + " like '%" + filterString.replace("\\", "\\\\").replace( "'", "''" ) + "%'";
			// One entry is enough, because all columns are searched through the single
			// concatenated expression.
			filters = new ArrayList<>();
			filters.add( filter );
		}
		refreshRows( filterRecord, limit );
	} //applyFilter

	/**
	 * Reloads the model from the filters field and the given row limit, then updates the count
	 * label and the info button. An AppException is shown to the user, and the count is still
	 * taken from whatever the table then holds.
	 */
	public void refreshRows( DataRow filterRecord, int limitRows ) {
		try {
			model.setFilter( filters, limitRows );
    		model.fireTableDataChanged();
		} catch ( AppException ex ) {
			app.showException( ex );
		}

    	// Update the counter label
    	countLabel.setText( "[" + TextFormat.formatLong( app, table.getRowCount() ) + "]" );
    	// The info button is visible only while the model reports that the result was cut off at
    	// the row limit.
    	if ( model.isRowLimitReached() ) {
    		infoButton.setVisible( true );
    	} else {
    		infoButton.setVisible( false );
    	}
    } //refreshRows

	/**
     * Set up the data model
     */
    private void setupModel() {
		// Local copies of the fields and the translated tooltips are used for the listener and
		// toolbar setup below.
		JTable table2 = table;
		JButton addButton2 = addButton;
		String addTip = app.translate( "hinzufuegen" );
		JButton deleteButton2 = deleteButton;
		String deleteTip = app.translate( "loeschen" );
		JButton editButton2 = editButton;
		String editTip = app.translate( "aendern" );
		JButton settingsButton2 = settingsButton;
		String settingsTip = app.translate( "einstellungen" );
		JLabel countLabel2 = countLabel;

    	model = new DataTableModel( this.app, tableName, viewId, table2 );
		// Loads rows before the model is installed on the table. The count that refreshRows sets
		// therefore comes from the four-row placeholder, showing [4], and is overwritten once
		// setModel has run.
		applyFilter( null );
    	table2.setModel( model );
    	model.updateColumnWidths();
    	countLabel2.setText( "[" + TextFormat.formatLong( app, table2.getRowCount() ) + "]" );

    	// Listeners are added here rather than in the constructor, so they exist only once the
    	// model does. The loaded flag keeps them from being added twice.
    	addButton2.addActionListener( new NewEntryListener(this, table2));
    	deleteButton2.addActionListener( new DeleteEntriesListener(this, table2, tableName ));
    	editButton2.addActionListener( new DiscountEditListener(this, table2, tableName));
    	infoButton.addActionListener( new DiscountInfoListener(this, table2 ));

        // Build the popup menu for the table
        TableMenus.buildPopupMenu( app, model, settingsButton2 );
        TableMenus.installColumnReorder( app, model );
        TableMenus.bindToolbar( table2,
			TableMenus.buildPopupMenu( app, model, null ),
        	addButton2, addTip,
        	deleteButton2, deleteTip,
        	editButton2, editTip,
        	settingsButton2, settingsTip
        );
    	// Kept so that setHandler can later remove this double-click handler.
    	mouseListener = TableMenus.addDoubleClickListener( table2, editButton2 );

    } //setupModel

    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    private javax.swing.JButton settingsButton;
    private javax.swing.JTable table;
    private javax.swing.JScrollPane tableScroll;
    private javax.swing.JPanel toolbar;
    // End of variables declaration//GEN-END:variables
}
