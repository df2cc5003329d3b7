package obviza.user.form;

import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.UserRecord;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Journal of all "benutzer" rows with add, delete and edit. Each user opens as a UserEditorPanel
 * tab through the parent (UserTabsPanel). Built like UserPanel, but the model is built on the first
 * prepare call.
 */
public class UserListPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

	/**
	 * Startwerte
	 */
	AppState context;
	ListenerCallbacks parent;
	private MouseListener mouseListener;
	/**
	 * Static fields are shared by all UserPanel instances.
	 */
	public static String typeCode = "benutzer"; // Objektliste
																	// im
																	// Hauptfenster
	public static int viewMode = 0;
	private static String idField = "anzeigename";
	private static String iconPath = "16_16/status2_16.png";
	/**
	 * The search runs over these columns joined into one string, so a term may span two fields.
	 * name1 "Ann" and name2 "Lee" give "AnnLee", which matches "nnLe".
	 */
	private static String searchColumn = "CONCAT(objnummer,anzeigename,anrede,name1,name2,name3,email,tel,bes)"; // fuer
																													// den
																													// Filter
	public static String title;
	public static String allLabel;
	public static String newLabel; // Textbezeichnung für neue Eingabe

	/**
	 * Hole die Beschriftungen nach Language
	 */
	private void loadLabels() {
		// Static, so the labels from the last constructed panel apply to all instances.
		title = context.translate("benutzer_pl");
		allLabel = context.translate("benutzer");
		newLabel = context.translate("neuer_benutzer");
	}

	// Tabellendarstellung
	DataTableModel model;
	private java.util.List filters = null; // Filters als String
	/**
	 * Shared by all instances. The limit dialog starts from it and every normal reload uses it.
	 */
	static int rowLimit = 50; // vorgegebene maximale Anzahl Datensätze
	private static boolean autoLoad = false;
	private boolean loaded = false;

	public UserListPanel(AppState context) {
		// Components must exist before labels, filter setup and listeners touch them. The context
		// must be set before loadLabels translates.
		initComponents();
		this.context = context;
		loadLabels(); // Lade Beschriftungen
		configureFilter();
		addSelectionListener();
		// With autoLoad off, the model is built on the first prepare call instead.
		if (autoLoad) { // Soll das Objekt geladen weren?
			initView();
			loaded = true;
		}
	}

	@Override
	public String getRowLabel(DataRow row) {
		// Row index 0 is the entry for a new user. It gets newLabel instead of a formatted
		// anzeigename.
		if (row.getIndex() == 0) {
			return newLabel; // Spezieller Root Eintrag
		}
		return TableFactory.create(context, typeCode).format(row, idField);
	}

	private void configureFilter() {
		ComponentStyler.applyButtonStyle(filterButton);
		ComponentStyler.setDefaultCursor(searchField);
		filterLabel.setText("   " + context.translate("filterbegriff") + ":");
		// Clears the designer placeholder text.
		searchField.setText("");
		// Tooltip für Tabelleneinstellungen
		filterButton.setToolTipText(context.translate("tabelleneinstellungen"));
	}

	private void addSelectionListener() {
		// handleEvent reapplies the search filter for mode 0, the value passed here.
		FilterBinder.bind(this, searchField, 0);
	}

	private void initComponents() {
		buttonGroup = new javax.swing.ButtonGroup();
		toolPanel = new javax.swing.JPanel();
		scrollPane = new javax.swing.JScrollPane();
		table = new javax.swing.JTable();
		countLabel = new javax.swing.JLabel();
		filterButton = new javax.swing.JButton();
		filterLabel = new javax.swing.JLabel();
		searchField = new javax.swing.JTextField();
		settingsButton = new javax.swing.JButton();
		addButton = new javax.swing.JButton();
		deleteButton = new javax.swing.JButton();
		editButton = new javax.swing.JButton();
		addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png")));
		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png")));
		editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png")));
		// Placeholder model. initView replaces it with the DataTableModel.
		table.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null },
						{ null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		// Columns keep the widths set by updateColumnWidths, and the table scrolls horizontally
		// instead of squeezing them.
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		scrollPane.setViewportView(table);
		countLabel.setText("[0]");
		filterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/menu24.png")));
		filterButton.setToolTipText("");
		filterLabel.setText("Filter:");
		searchField.setText("jGuiTextEditFilter_1");
		settingsButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N
		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(toolPanel);
		toolPanel.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
								.addGroup(jPanel1Layout.createSequentialGroup().addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(filterLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, 128,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(countLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(filterButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
						jPanel1Layout.createSequentialGroup().addGap(14, 14, 14)
								.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
										.addGroup(jPanel1Layout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(filterButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE,
														34, javax.swing.GroupLayout.PREFERRED_SIZE))
										.addGroup(jPanel1Layout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(filterLabel)
												.addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(countLabel)))
								.addGap(13, 13, 13)
								.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
								.addContainerGap()));
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	// Variables declaration - do not modify
	private javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JButton filterButton;
	private javax.swing.JButton settingsButton;
	private javax.swing.JButton addButton;
	private javax.swing.JButton deleteButton;
	private javax.swing.JButton editButton;
	private javax.swing.JLabel countLabel;
	private javax.swing.JLabel filterLabel;
	private javax.swing.JTable table;
	private javax.swing.JTextField searchField;
	private javax.swing.JPanel toolPanel;
	private javax.swing.JScrollPane scrollPane;

	// Interface CellEditorView
	@Override
	public void bind(ListenerCallbacks parent) {
		this.parent = parent;
	}

	@Override
	public java.awt.Component getComponent() {
		return this;
	}

	@Override
	public void setFilter(DataRow row) {
		refresh(row, rowLimit);
	}

	@Override
	public void showBusy() {
		context.showWaitCursor(); // Gesamten Cursor aktivieren
		table.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		context.resetCursor();
		table.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	@Override
	public boolean display() {
		return loaded;
	}

	@Override
	public String getTitle() {
		// Returns the type code, not the translated title that toString shows.
		return typeCode;
	}

	@Override
	public void handleAction(int mode) {
		switch (mode) {
		case 0:
			// Mode 0 rereads the search field. Other modes are ignored.
			applyFilter(null);
			break;
		}
	}

	@Override
	public void prepare() {
		// The guard keeps initView from running twice, which would add the settings listener and
		// menus again.
		if (!loaded) {
			// Lade erst beim ersten Start dieser
			initView();
			loaded = true;
		}
	}

	@Override
	public javax.swing.JPanel getPanel() {
		return this;
	}

	@Override
	public String getIconPath() {
		return iconPath;
	}

	@Override
	public Object getSelectedItem() {
		return TableMenus.getSelectedRow(context, table, model);
	}

	final DataRow createObject() {
		return new UserRecord();
	}

	public String getDisplayTitle() {
		return title;
	}

	// Beschriftung
	@Override
	public String toString() {
		return getDisplayTitle();
	}

	/**
	 * Spring Fokus initial in Feld
	 */
	@Override
	public void activate() {
		searchField.requestFocus();
	}

	@Override
	public void refresh() {
		table.requestFocus();
	}

	/** Filter Einstellungen für das Model */
	void applyFilter(DataRow row) {
		filters = new java.util.ArrayList();
		String value = searchField.getText().trim();
		// Doubling backslashes and quotes keeps the term inside the literal. O'Brien gives
		// CONCAT(...) like '%O''Brien%'.
		if (!value.isEmpty()) {
			// Backslashes und Hochkommas maskieren
			filters.add(searchColumn + " like '%" + value.replace("\\", "\\\\").replace("'", "''") + "%'");
		}
		refresh(row, rowLimit);
	}

	/**
	 * Aktualisiert die Anzeige im Table
	 * 
	 * @param rowLimit
	 *            - Anzahl der zu lesenden Objekte
	 */
	public void refresh(DataRow row, int rowLimit) {
		try {
			// rowLimit is the static rowLimit for normal reloads and -1 after the limit dialog closes.
			model.setFilter(filters, rowLimit); // Filter & Limit setzen
			model.fireTableDataChanged(); // Tabelle neu fuellen
		} catch (AppException e) {
			context.showException(e);
		}
		// Counts the rows now in the table, so when the limit was hit the count stops at the
		// limit.
		countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
		// Soll Limits angezeigt weren (Count ist limitiert)
		if (model.isRowLimitReached()) {
			// Shown only while the model reports that the row limit was reached. The button opens
			// the limit dialog.
			settingsButton.setVisible(true);
		} else {
			settingsButton.setVisible(false);
		}
	}

	private void initView() {
		// Textbezeichnungen laden
		String type = typeCode;
		int mode = viewMode;
		final JTable myTable = table;
		JButton addButt = addButton;
		String addTip = context.translate("hinzufuegen");
		JButton delButt = deleteButton;
		String delTip = context.translate("loeschen");
		JButton editButt = editButton;
		String editTip = context.translate("aendern");
		JButton filterButt = filterButton;
		String settingsTip = context.translate("einstellungen");
		JLabel countDsp = countLabel;
		// Model und Filter
		model = new DataTableModel(context, type, mode, myTable);
		// The model must exist first because refresh uses it.
		applyFilter(null); // Filter setzen und Tabelle fuellen
		// Model und Anzeige-Eigenschaften setzen
		myTable.setModel(model); // Model fuellen
		model.updateColumnWidths(); // Spaltenbreiten setzen
		// Written again after setModel, so the count is read with the new model installed. The
		// settings button then gets the listener that opens the limit dialog.
		countDsp.setText("[" + TextFormat.formatLong(context, myTable.getRowCount()) + "]");
		// Button actions
		// PopUp --------------------------------------------------------
		addButt.addActionListener(new AddUserActionListener(this, myTable));
		delButt.addActionListener(new DeleteUserActionListener(this, myTable, type));
		editButt.addActionListener(new EditUserActionListener(this, myTable, type));
		settingsButton.addActionListener(new SettingsUserActionListener(this, myTable)); // Grenze
																									// aendern
		// Table Menu and Filter Menu will be hooked to filterButt
		TableMenus.buildPopupMenu(context, model, filterButt); // Filtern (Popup-Menu)
		// The filter button got its own menu above. The second menu is built without a button and
		// goes to bindToolbar.
		TableMenus.installColumnReorder(context, model); // Drag-Drop
																		// Spalten
		// Registriere alle Buttons and EventHundler
		TableMenus.bindToolbar(myTable, TableMenus.buildPopupMenu(context, model, null), addButt, addTip, delButt, delTip, editButt, editTip, filterButt, settingsTip);
		// Doppelklick erlauben
		mouseListener = TableMenus.addDoubleClickListener(myTable, editButt);
	}
}
