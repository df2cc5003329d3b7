/*
 * Shows the country dictionary table in a Swing panel with add, edit, delete, refresh, print,
 * export and settings buttons and a text filter. The constructor builds the widgets, translates
 * labels and registers the filter and selection listeners, but the data model is created only when
 * prepare() first runs setupTable. Filtering flows from the filter field through applyFilter,
 * which stores at most one LIKE condition in the filters field, into loadRows, which pushes it to
 * the DataTableModel and refreshes the row count and the row-limit info button. New records open
 * either in an EditDialog or as a tab through a bound ListenerCallbacks, and setHandler turns the
 * panel into a picker for an EntryEditDialog.
 */
package obviza.dictionary.gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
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
import obviza.dictionary.CountryOption;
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

/**
 * One instance plays tree item, dialog content, cell editor view, lifecycle and tab host at once,
 * so getComponent and getPanel both return the panel itself.
 */
public class CountryPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost{

	/**
	 * Assigned only after initComponents, so widget construction must not read it; later used for
	 * translations, cursors, error display and table formatting.
	 */
	AppState app;
	/**
	 * Set through bind(); while it is non-null, AddButtonListener opens new records as tabs
	 * through it instead of in an EditDialog.
	 */
	ListenerCallbacks selectionHandler;
	/**
	 * Set only by setHandler or setDialog, when the panel serves as a picker inside an
	 * EntryEditDialog.
	 */
	EntryEditDialog dataHandler;
	/**
	 * Double-click listener created in setupTable and kept so setHandler can remove it before
	 * installing the picker's own mouse handler.
	 */
	private MouseListener rowMouseListener;

	/**
	 * Table key shared by every instance; it drives the data model, row labels, the edit and
	 * delete listeners and getTitle.
	 */
	public static String tableName = "dict_land";
	/**
	 * Handed unchanged to the DataTableModel constructor in setupTable.
	 */
	public static int mode = 0;
	/**
	 * Column that getRowLabel formats to label a saved row.
	 */
	private static String nameColumn = "bez";
	private static String statusIconPath = "16_16/status2_16.png";
	/**
	 * Column matched by the LIKE condition that applyFilter builds.
	 */
	private static String filterColumn = "bez";
	/**
	 * These three labels are static and rewritten by loadStrings in every constructor, so each new
	 * panel overwrites the values all panels read.
	 */
	public static String countryLabel;
	public static String singularLabel;
	public static String newLabel;
	/**
	 * Null until prepare() runs setupTable; loadRows, getSelectedItem and the filter path all call
	 * into it.
	 */
	DataTableModel tableModel;
	/**
	 * Raw list holding at most one SQL condition string, or null for no condition; applyFilter
	 * rebuilds it on every call.
	 */
	private List filters = null;
	/**
	 * Row cap that setFilter and applyFilter pass to loadRows.
	 */
	static int rowLimit = -1;
	/**
	 * Guards setupTable so it runs once per panel; display() reports it.
	 */
	private boolean initialized = false;

	/**
	 * Each call returns a new CountryOption, so every add starts from its own record object.
	 */
	final DataRow newRecord(){
		return new CountryOption();
	}

	/**
	 * Order matters: initComponents must create the widgets before loadStrings, setButtonTexts and
	 * registerListeners touch them, and app must be assigned before any translate call.
	 */
	public CountryPanel(AppState app) {
		initComponents();
		this.app = app;
		loadStrings();
		setButtonTexts();
		registerListeners();
		DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, table, countryLabel, this);
	}

	@Override
	public String getRowLabel(DataRow row){
		if(row.getIndex() == 0){
			return newLabel;
		}else{
			return TableFactory.create(app, tableName).format(row, nameColumn);
		}
	}

	/**
	 * getTitleText and toString read countryLabel, and getRowLabel reads newLabel.
	 */
	private void loadStrings(){
		countryLabel = app.translate("Länder");
		singularLabel = app.translate("land");
		newLabel = app.translate("Neues Land");
	}

	/**
	 * Styles every toolbar button and replaces the design-time texts set in initComponents with
	 * translated texts and tooltips.
	 */
	private void setButtonTexts(){
		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(printButton);
		ComponentStyler.applyButtonStyle(exportButton);
		ComponentStyler.applyButtonStyle(pdfButton);
		ComponentStyler.applyButtonStyle(settingsButton);
		ComponentStyler.setDefaultCursor(filterField);
		addButton.setText(app.translate("hinzufuegen"));
		editButton.setToolTipText(app.translate("aendern"));
		deleteButton.setToolTipText(app.translate("loeschen"));
		refreshButton.setToolTipText(app.translate("aktualisieren"));
		filterLabel.setText("   "+app.translate("filterbegriff")+":");
		// Clears the design-time placeholder text; left in place, the first applyFilter would
		// filter rows by that placeholder.
		filterField.setText("");
		printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
		exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
		pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
		settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
	}

	/**
	 * The filter field is bound with code 0, the same value handleAction answers with applyFilter.
	 * The selection listener sits on the table's selection model, which JTable keeps when
	 * setupTable later swaps in the real data model.
	 */
	private void registerListeners(){
		FilterBinder.bind(this, filterField, 0);
		table.getSelectionModel().addListSelectionListener( new SelectionListener(this) );
	}

	@Override
	public void bind(ListenerCallbacks selectionHandler) {
		this.selectionHandler = selectionHandler;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public void setFilter( DataRow row ) {
		loadRows( row, rowLimit );
	}

	/**
	 * Emptying the field first makes applyFilter see an empty word, set filters to null and reload
	 * every row up to the cap.
	 */
	private void clearFilter( ActionEvent evt ) {
		filterField.setText("");
		applyFilter( null );
	}
	@Override
	public void showBusy(){
		app.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}
	@Override
	public void hideBusy(){
		app.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	@Override
	public boolean display(){
		return initialized;
	}
	@Override
	public String getTitle() {
		return tableName;
	}
	@Override
	public void handleAction(int intValue){
		if(intValue == 0){
			applyFilter(null);
		}
	}
	@Override
	public void prepare() {
		if(!initialized){
			setupTable();
			initialized = true;
		}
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
		return TableMenus.getSelectedRow(app, table, tableModel);
	}
	public String getTitleText(){
		return countryLabel;
	}

	@Override
	public String toString(){
		return getTitleText();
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
	 * Builds the condition from the trimmed field text, doubling backslashes and quotes. Example:
	 * typing " Côte d'Ivoire " trims to Côte d'Ivoire and yields bez like '%Côte d''Ivoire%';
	 * blank text leaves filters null, so the model loads without a condition.
	 */
	final void applyFilter(DataRow row){
		// Reset first, so an empty field drops the previous condition instead of keeping it.
		filters = null;
		String filterWord = filterField.getText().trim();
		if(!filterWord.isEmpty()){
			// quotes are doubled so the word stays inside the SQL string literal
			String filterClause = filterColumn +" like '%"+filterWord.replace("\\", "\\\\").replace("'", "''")+"%'";
			filters = new ArrayList();
			filters.add(filterClause);
		}
		loadRows(row, rowLimit);
	}
	/**
	 * The rowLimit parameter shadows the static field of the same name, so each caller chooses the
	 * cap. Firing a full data change makes the JTable redraw every row; on AppException the error
	 * is shown, and the count label and info button are still updated from whatever rows the table
	 * holds.
	 */
	public void loadRows( DataRow row, int rowLimit ){
		try{
			tableModel.setFilter( filters, rowLimit );
			tableModel.fireTableDataChanged();
		}catch(AppException ex){
			app.showException(ex);
		}
		// Row count is read from the JTable after the reload and shown in brackets, like the
		// design-time [0].
		countLabel.setText("["+TextFormat.formatLong(app,table.getRowCount())+"]");
		// The info button appears only while the model reports that the row cap was reached; its
		// listener is attached in setupTable.
		if(tableModel.isRowLimitReached()){
			infoButton.setVisible(true);
		}else{
			infoButton.setVisible(false);
		}
	}
	private void setupTable(){
		String addTitle = app.translate("hinzufuegen");
		String deleteTitle =  app.translate("loeschen");
		String editTitle = app.translate("aendern");
		String settingsTitle = app.translate("einstellungen");
		JLabel label = countLabel;
		tableModel = new DataTableModel(app,tableName,mode,table);
		applyFilter(null);
		table.setModel(tableModel);
		tableModel.updateColumnWidths();
		label.setText("["+TextFormat.formatLong(app,table.getRowCount())+"]");
		// Add, delete, edit and info listeners are attached here rather than in the constructor,
		// so these buttons act only after prepare(); refresh is wired earlier, in initComponents.
		addButton.addActionListener(new AddButtonListener(this, table));
		deleteButton.addActionListener(new DeleteSelectedListener(this,table,tableName));
		editButton.addActionListener(new EditSelectedListener(this, table, tableName));
		infoButton.addActionListener(new SelectDialogListener(this, table));
		// One popup menu goes onto the settings button, and a second one, built with no button, is
		// given to bindToolbar for the table.
		TableMenus.buildPopupMenu(app, tableModel, settingsButton);
		TableMenus.installColumnReorder(app, tableModel);
		TableMenus.bindToolbar(
			table, 
			TableMenus.buildPopupMenu(app, tableModel, null), 
			addButton, addTitle, 
			deleteButton, deleteTitle, 
			editButton, editTitle, 
			settingsButton, settingsTitle
		);
		// Kept so setHandler can remove this edit-on-double-click behaviour when the panel becomes
		// a picker.
		rowMouseListener = TableMenus.addDoubleClickListener(table, editButton);			
	}

	/**
	 * Builds and lays out the widgets with design-time texts and a placeholder model that
	 * setButtonTexts and setupTable later replace. Icons load from classpath root resources; a
	 * missing resource makes getResource return null and the ImageIcon constructor fail.
	 */
	private void initComponents() {

		
		buttonGroup = new ButtonGroup();
		buttonPanel = new JPanel();
		addButton = new JButton();
		deleteButton = new JButton();
		editButton = new JButton();
		tableScroll = new JScrollPane();
		table = new JTable();
		countLabel = new JLabel();
		settingsButton = new JButton();
		filterLabel = new JLabel();
		filterField = new JTextField();
		printButton = new JButton();
		exportButton = new JButton();
		pdfButton = new JButton();
		refreshButton = new JButton();
		infoButton = new JButton();

		addButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
		addButton.setText("Hinzufügen");
		addButton.setName("");

		deleteButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));

		editButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));

		// Placeholder 4-by-4 model, shown only until setupTable sets the real DataTableModel.
		table.setModel(new DefaultTableModel(
			new Object[][] {
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null}
			},
			new String [] {
				"Title 1", "Title 2", "Title 3", "Title 4"
			}
		));
		// With auto-resize off, the widths from updateColumnWidths are kept and the scroll pane
		// scrolls horizontally when the columns are wider than the view.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		tableScroll.setViewportView(table);

		countLabel.setText("[0]");

		settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
		settingsButton.setToolTipText("");

		filterLabel.setText("Filter:");

		filterField.setText("jGuiTextEditFilter_1");

		printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
		printButton.setToolTipText("Drucken");
		printButton.setFocusPainted(false);
		printButton.setMaximumSize(new Dimension(57, 33));
		printButton.setMinimumSize(new Dimension(57, 33));
		printButton.setPreferredSize(new Dimension(57, 33));

		exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
		exportButton.setToolTipText("Exportieren");
		exportButton.setFocusPainted(false);

		pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
		pdfButton.setToolTipText("Als pdf-Datei speichern");
		pdfButton.setFocusPainted(false);

		refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
		// The only toolbar action wired before prepare().
		refreshButton.addActionListener(new RefreshButtonListener(this));

		infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));

		// Lays out one toolbar row above the scrolling table; the stretchable gap before
		// countLabel pushes the count, info and settings buttons to the right edge.
		GroupLayout buttonLayout = new GroupLayout(buttonPanel);
		buttonPanel.setLayout(buttonLayout);
		buttonLayout.setHorizontalGroup(
			buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(buttonLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
					.addGroup(buttonLayout.createSequentialGroup()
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
						.addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);
		buttonLayout.setVerticalGroup(
			buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, buttonLayout.createSequentialGroup()
				.addGap(14, 14, 14)
				.addGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(addButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
						.addComponent(settingsButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
						.addComponent(editButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
						.addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
						.addComponent(printButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
						.addComponent(refreshButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
						.addGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
							.addComponent(infoButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
							.addGroup(GroupLayout.Alignment.TRAILING, buttonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
								.addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))))
					.addGroup(buttonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(filterLabel)
						.addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(countLabel)))
				.addGap(13, 13, 13)
				.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
				.addContainerGap())
		);

		// The panel itself holds only buttonPanel, stretched to fill it both ways.
		GroupLayout panelLayout = new GroupLayout(this);
		setLayout(panelLayout);
		panelLayout.setHorizontalGroup(
			panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		panelLayout.setVerticalGroup(
			panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		
	}

	/**
	 * Static bridge so RefreshButtonListener can reach the private clearFilter.
	 */
	static void resetFilter(CountryPanel panel, ActionEvent evt) {
		panel.clearFilter(evt);
	}

	/**
	 * Widgets below are created in initComponents and configured by setButtonTexts and setupTable.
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
	private JPanel buttonPanel;
	private JScrollPane tableScroll;

	/**
	 * Used as a picker inside an EntryEditDialog: double-click and Enter choose the row, and the
	 * print, export and PDF buttons are hidden.
	 */
	public void setHandler(EntryEditDialog dataHandler) {
		this.dataHandler = dataHandler;
		// If this runs before prepare(), the field is still null, nothing is removed, and
		// setupTable later adds the double-click listener anyway.
		table.removeMouseListener(rowMouseListener);
		TableMenus.addMouseHandler(table, dataHandler);
		TableMenus.addEnterKeyListener(table, dataHandler);
		printButton.setVisible(false);
		exportButton.setVisible(false);
		pdfButton.setVisible(false);
	}

	/**
	 * Takes a ListSelectionModel constant and applies it straight to the table.
	 */
	public void setSelectionMode(int mode) {
		table.setSelectionMode(mode);
	}

	/**
	 * Same effect as setHandler.
	 */
	public void setDialog(EntryEditDialog dataHandler) {
		setHandler(dataHandler);
	}

	/**
	 * Same effect as setSelectionMode; it does not touch the static mode field.
	 */
	public void setMode(int mode) {
		setSelectionMode(mode);
	}
}
