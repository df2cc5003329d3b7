/*
 * Lets the user choose whether all employees or only listed ones may book on a time account, and
 * shows that account's employee assignments in a filtered table. The constructor builds and
 * translates the widgets, binds the two radio buttons to the tab panel and reads the all-employees
 * flag, which saveAllEmployeesFlag writes back. initTable sets up the table model and the add,
 * edit, delete and info listeners, either in the constructor or later through ensureLoaded, with
 * initialized preventing a second run. Listener classes in this package share package-private
 * fields such as pickedItem, callbacks and restrictedEmployeesButton.
 */
package obviza.booking.ui2;

import java.awt.Cursor;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.TimeAccount;
import obviza.dictionary.TimeAccountUser;
import obviza.dictionary.UserRecord;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.ui2.FilterBinder;
import obviza.ui2.FormValidator;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabPanel;
import obviza.ui3.ComponentStyler;
import obviza.ui3.RadioButtonHelper;
import obviza.ui3.TextFormat;
import obviza.user.form.UserPanel;

@SuppressWarnings("serial")
public class TimeAccountPanel4 extends javax.swing.JPanel
{
	AppState context;
	TabPanel formBinder;
	DataRow record;
	/**
	 * When non-null, the add button opens a new record in a tab through it; when null, the add
	 * button goes through the employee picker and the assignment dialog instead.
	 */
	ListenerCallbacks callbacks;
	private MouseListener mouseHandler;
	/**
	 * Guards initTable, which adds button listeners each time it runs, so a second run would
	 * attach every listener twice.
	 */
	boolean initialized = false;
	/**
	 * Table that backs the assignment list; AddButtonListener also passes it to AssignmentDialog.
	 */
	public static String tableName = "zeit_konto_benutzer";
	public static int defaultMode = 0;
	private static String displayColumn = "benutzer_bez";
	private static String statusIconPath = "16_16/status2_16.png";
	private static String displayExpression = "CONCAT(benutzer_bez,COALESCE(ab,''),COALESCE(bis,''))";
	/**
	 * Static and filled by initLabels in each constructor, so they stay null until the first panel
	 * is built and then hold the latest translation.
	 */
	public static String employeesLabel;
	public static String employeeLabel;
	public static String newEmployeeLabel;

	private void initLabels() {
		employeesLabel = Messages.get( "mitarbeiter_pl" );
		employeeLabel = Messages.get( "mitarbeiter" );
		newEmployeeLabel = Messages.get( "neuer_mitarbeiter" );
	}
	DataTableModel tableModel;
	@SuppressWarnings("rawtypes")
	private List filterValues = null;
	/**
	 * Row limit that refreshTable hands to fillTable; reaching it makes infoButton visible.
	 */
	static int rowLimit = 50;
	private static boolean permissionsLoaded = false;
	/**
	 * Set through the SelectionCallback given to the picker dialog; AddButtonListener clears it
	 * before openDialog and reads it afterwards.
	 */
	UserRecord pickedItem;

	/**
	 * A fresh TimeAccountUser for the add button, passed either to the tab callbacks or to
	 * AssignmentDialog.
	 */
	final DataRow newRecord() {
		return new TimeAccountUser();
	}
	/**
	 * Creates new form TimeAccountPanel4
	 */
	public TimeAccountPanel4( AppState context, TabPanel formBinder, DataRow record )
	{
		// initComponents must come before the label, binding and load steps, which all use the
		// widgets.
		initComponents();

		this.context = context;
		this.formBinder = formBinder;
		this.record = record;

		initLabels();
		localizeButtons();
		bindRadioButtons();

		loadRecord( this.record );

		// permissionsLoaded is static and private; while it is false, table setup waits for
		// ensureLoaded, and until then the table shows the designer's placeholder rows and its
		// buttons have no listeners.
		if ( permissionsLoaded )
		{
			initTable();
			initialized = true;
		}
	}
	

	public String describe( DataRow record )
	{
		// A new record (index 0) gets the translated new-employee label; any other record is
		// described by the table's display text for the benutzer_bez column.
		if ( record.getIndex() == 0 )
			return newEmployeeLabel;
		return TableFactory.get( context, tableName ).getDisplayText( record, displayColumn );
	}

	private void localizeButtons() {
		ComponentStyler.applyStyle(addButton );
		ComponentStyler.applyStyle(editButton );
		ComponentStyler.applyStyle(deleteButton );
		ComponentStyler.applyStyle(settingsButton );
		allEmployeesButton.setText( Messages.get( "alle_duerfen_auf_das_konto_buchen" ));
		restrictedEmployeesButton.setText( Messages.get( "nur_folgende_mitarbeiter_duerfen_auf_das_konto_buchen") + ":" );
		// Only the add button gets visible text; edit, delete and settings carry only tooltips
		// because they show just an icon.
		addButton.setText( context.translate( "hinzufuegen" ) );
		editButton.setToolTipText( context.translate( "aendern" ) );
		deleteButton.setToolTipText( context.translate( "loeschen" ) );
		settingsButton.setToolTipText( context.translate( "tabelleneinstellungen" ) );
		ComponentStyler.applyStyle(allEmployeesButton );
		ComponentStyler.applyStyle(restrictedEmployeesButton );
	}

	public void loadRecord( DataRow record )
	{
		// nothing to load for a new record
		if ( record.getIndex() == 0 )
			return;

		// The cast assumes a TimeAccount; for a new record the early return leaves the designer
		// default, all employees, selected.
		TimeAccount pers = (TimeAccount) record;
		
		if ( pers.isAllEmployees() )
		{
			allEmployeesButton.setSelected( true );
		} else {
		    restrictedEmployeesButton.setSelected( true );
		}
	}

	/**
	 * Stores the flag from the radio buttons; since both sit in accountScopeGroup, the flag is
	 * false only when the restricted option is the selected one.
	 */
	public void saveAllEmployeesFlag( DataRow record )
	{
		this.record = record;
		TimeAccount pers = (TimeAccount) record;

		if ( allEmployeesButton.isSelected() ) {
			pers.setAllEmployees( true );
		} else
		{
			pers.setAllEmployees( false );
		}
	}

	public boolean validateInput()
	{

	    FormValidator v = new FormValidator( context );

		if ( v.hasErrors() )
		{
			v.showErrors();
			return false;
		}
		return true;
	}
	
	private void bindRadioButtons()
	{
		TabPanel panel = formBinder;
		// Both radio buttons are registered with the tab panel through FilterBinder with argument
		// 0, as RateSettingsPanel does for its controls.
		FilterBinder.bind( panel, allEmployeesButton, 0 );
		FilterBinder.bind( panel, restrictedEmployeesButton, 0 );
	}
	/**
	 * The settings and info buttons are left untouched, so they keep working while the form is
	 * read-only.
	 */
	public void setFieldsEnabled( boolean enabled )
	{
		RadioButtonHelper.setRadioButtonEnabled( allEmployeesButton, enabled );
		RadioButtonHelper.setRadioButtonEnabled( restrictedEmployeesButton, enabled );
		
		addButton.setEnabled(enabled );
		editButton.setEnabled(enabled );
		deleteButton.setEnabled(enabled );
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
	    accountScopeGroup = new javax.swing.ButtonGroup();
	    allEmployeesButton = new javax.swing.JRadioButton();
	    restrictedEmployeesButton = new javax.swing.JRadioButton();
	    contentPanel = new javax.swing.JPanel();
	    addButton = new javax.swing.JButton();
	    deleteButton = new javax.swing.JButton();
	    editButton = new javax.swing.JButton();
	    tableScroll = new javax.swing.JScrollPane();
	    table = new javax.swing.JTable();
	    countLabel = new javax.swing.JLabel();
	    settingsButton = new javax.swing.JButton();
	    infoButton = new javax.swing.JButton();

	    // accountScopeGroup makes the two scope buttons exclusive, with all employees preselected.
	    accountScopeGroup.add(allEmployeesButton);
	    allEmployeesButton.setSelected(true);
	    allEmployeesButton.setText("Alle dürfen auf das Konto buchen");

	    accountScopeGroup.add(restrictedEmployeesButton);
	    restrictedEmployeesButton.setText("Nur folgende Mitarbeiter dürfen auf das Konto buchen:");

	    addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
	    addButton.setText("Hinzufügen");
	    addButton.setName(""); // NOI18N

	    deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N

	    editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

	    // Placeholder model with four empty rows; initTable replaces it with the DataTableModel.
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
	    // Auto-resize is off, so column widths are not stretched to the viewport and
	    // updateColumnWidths in initTable sets them instead.
	    table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
	    table.setRowHeight(20);
	    tableScroll.setViewportView(table);

	    countLabel.setText("[0]");

	    settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png"))); // NOI18N
	    settingsButton.setToolTipText("");

	    infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

	    javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
	    contentPanel.setLayout(contentPanelLayout);
	    contentPanelLayout.setHorizontalGroup(
		contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(contentPanelLayout.createSequentialGroup()
		    .addContainerGap()
		    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(tableScroll)
			.addGroup(contentPanelLayout.createSequentialGroup()
			    .addComponent(addButton)
			    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			    .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			    .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			    .addComponent(countLabel)
			    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			    .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
			    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			    .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
		    .addContainerGap())
	    );
	    contentPanelLayout.setVerticalGroup(
		contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
		    .addGap(14, 14, 14)
		    .addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
			.addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			    .addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
			    .addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
			    .addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
			    .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
			    .addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
			.addComponent(countLabel))
		    .addGap(13, 13, 13)
		    .addComponent(tableScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
		    .addContainerGap())
	    );

	    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	    this.setLayout(layout);
	    layout.setHorizontalGroup(
		layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(layout.createSequentialGroup()
		    .addContainerGap()
		    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(layout.createSequentialGroup()
			    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(allEmployeesButton)
				.addComponent(restrictedEmployeesButton))
			    .addContainerGap(363, Short.MAX_VALUE)))
		)
	    );
	    layout.setVerticalGroup(
		layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		.addGroup(layout.createSequentialGroup()
		    .addContainerGap()
		    .addComponent(allEmployeesButton)
		    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		    .addComponent(restrictedEmployeesButton)
		    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		    .addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    )
	    );
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * showBusy sets the wait cursor on both the application and the table; showNormal undoes both,
	 * and AddButtonListener brackets openTab with the two.
	 */
	public void showBusy()
	{
		context.showWaitCursor();
		table.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
	}
	public void showNormal()
	{
		context.resetCursor();
		table.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
	}

	/**
	 * Lets the owner put off the table query until the panel is needed; calling it again does
	 * nothing.
	 */
	public void ensureLoaded() {
		if ( !initialized ) {
			initTable();
			initialized = true;
		}
	}

	@SuppressWarnings("unchecked")
	final void refreshTable( final DataRow record )
	{
		// The filter is rebuilt from the panel's own record, not from the argument: a new record
		// (index 0) gets the literal filter false so no rows match, while an account with index 42
		// gets zeit_konto_id=42.
		filterValues = new ArrayList();
		String filter;
		if(this.record.getIndex()==0) {
			filter = "false";
		}else {
			filter = "zeit_konto_id" +"=" + this.record.getIndex()+"";
		}
		filterValues.add( filter);
		fillTable( record, rowLimit );
	}

	public void fillTable( final DataRow record, int rowLimit )
	{
		try {
			// setFilter runs the query with the limit; on AppException the error is shown, and the
			// count and info button below are still updated from whatever rows the table holds.
			tableModel.setFilter( filterValues, rowLimit );
			tableModel.fireTableDataChanged();
		} catch ( AppException e ) {
			context.showException( e );
		}

		// Counts the rows in the JTable, so 50 loaded rows make the label read [50], with the
		// number formatted by TextFormat.
		countLabel.setText( "[" + TextFormat.formatLong( context, table.getRowCount() ) + "]" );
		// infoButton shows only while the model reports the row limit as reached, and hides again
		// after a refresh that stays under it.
		if ( tableModel.isRowLimitReached() )
		{
			infoButton.setVisible( true );
		} else
		{
			infoButton.setVisible( false );
		}
	}

	@SuppressWarnings("unchecked")
	private void initTable()
	{
		String tablename = tableName;
		final int viewId = defaultMode;

		final String addText = context.translate( "hinzufuegen" );

		final String deleteText = context.translate( "loeschen" );

		final String editText = context.translate( "aendern" );

		final String settingsText = context.translate( "einstellungen" );


		// refreshTable runs before setModel, so the filter is applied before the table switches to
		// the new model.
		tableModel = new DataTableModel( context, tablename, viewId, table );
		refreshTable( null );
		table.setModel( tableModel );

		tableModel.updateColumnWidths();

		// Recounts after setModel, because the count taken inside refreshTable read the table
		// while it still held the placeholder model.
		countLabel.setText( "[" + TextFormat.formatLong( context, table.getRowCount() ) + "]" );

		// Each listener gets this panel and the table; the delete and edit listeners also get the
		// table name.
		addButton.addActionListener( new AddButtonListener(this, table) );

		deleteButton.addActionListener( new DeleteSelectedRowsListener(this, table, tablename) );

		editButton.addActionListener( new EditSelectedRowListener(this, table, tablename) );

		infoButton.addActionListener(new OpenDialogListener(this,table) );

		// Two popup menus are built: one attached to settingsButton, and a second, built with no
		// button, handed to bindToolbar together with the buttons and their translated texts.
		TableMenus.buildPopupMenu( context, tableModel, settingsButton );
		TableMenus.installColumnReorder( context, tableModel );
		TableMenus.bindToolbar( table,
				TableMenus.buildPopupMenu( context, tableModel, null ),
				addButton, addText, deleteButton, deleteText, editButton, editText, settingsButton, settingsText );
		// The double-click handler is tied to editButton and kept in mouseHandler.
		mouseHandler = TableMenus.addDoubleClickListener( table, editButton );
	}
	// lets the user pick an employee; the selection ends up in pickedItem
	final void openDialog(){
			// The picker allows one user only; setHandler links it back to the dialog, and
			// AddButtonListener reads pickedItem as soon as this method returns.
			UserPanel up = new UserPanel( context );
			up.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
			final EntryEditDialog dlg = new EntryEditDialog( context, up, new SelectionCallback(this) );
			up.setHandler( dlg );
			dlg.setDialogWidth( 650 );
			dlg.showDialog();
			repaint();
	}


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton addButton;
	private javax.swing.JRadioButton allEmployeesButton;
	private javax.swing.ButtonGroup accountScopeGroup;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JLabel countLabel;
	private javax.swing.JButton deleteButton;
	private javax.swing.JButton editButton;
	private javax.swing.JButton infoButton;
	/**
	 * Package-private so AddButtonListener can switch to the restricted option before adding an
	 * employee.
	 */
	javax.swing.JRadioButton restrictedEmployeesButton;
	private javax.swing.JButton settingsButton;
	private javax.swing.JTable table;
	private javax.swing.JScrollPane tableScroll;
	// End of variables declaration//GEN-END:variables
}
