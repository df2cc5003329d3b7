/*
 * Shows the tasks of one customer in a filterable table with add, edit, delete, refresh and
 * settings buttons; with no customer given, the table is not narrowed to one customer. initTable
 * builds the table model lazily: on construction only when autoLoad is set, otherwise on the first
 * prepare call, and it also attaches the add, edit, delete and info listeners. reload turns the
 * customer and the search term into the shared filters list. loadRows applies that list with a row
 * limit, updates the count and shows the info button when the limit was reached. The listener
 * classes in this package read the package-private fields app, session, editor and model, and call
 * back into loadRows, reload, saveObject and the busy-cursor methods.
 */
package obviza.customer.panel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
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
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.NumberedRecord;
import obviza.dictionary.Task;
import obviza.db.mapping.TableFactory;
import obviza.dict.TaskRepository;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.customer.tasks.TaskFactory;
import obviza.history.HistoryLogger;
import obviza.settings2.NumberGenerator;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Serves as tab content, dialog content and cell-editor view at once. When an editor callback is
 * bound through bind, add and edit go to that editor instead of to the database and the session.
 */
public class TaskPanel extends javax.swing.JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

	// dependencies
	AppState app;
	/**
	 * Its save(true) must return true before SaveRunnable creates a task.
	 */
	CustomerPanel session;
	/**
	 * When null, reload adds no customer condition; an id of 0 makes reload use only the condition
	 * false. saveObject copies its fields, so adding a task needs it set.
	 */
	private CustomerRecord customer;
	/**
	 * Set by bind. When it is non-null, AddListener2 and EditListener2 pass rows to it, and
	 * DeleteListener hands it to RecordActions.deleteAll.
	 */
	ListenerCallbacks editor;
	private java.awt.event.MouseListener mouseHandler;

	// parameters
	public static String objectType = "aufgabe";
	public static int viewId = 2;
	/**
	 * Column whose formatted value labels a row in getRowLabel, for example in the delete
	 * confirmation.
	 */
	private static String idColumn = "objnummer";
	private static String iconPath = "16_16/status2_16.png";
	/**
	 * A single SQL expression that concatenates the searchable task and customer columns; reload
	 * matches the search term against it with LIKE.
	 */
	private static String searchColumns = "CONCAT(objnummer,createben_bez,bearbeiter_bez,betreff,bes,prio_bez,status_bez,kunde_nr,kunde_anrede,kunde_name1,kunde_name2,kunde_name3,kunde_firmenname,kunde_mail1)";
	/**
	 * These are static, so all panels share the same texts, and the translations of the most
	 * recently constructed panel win.
	 */
	public static String title;
	public static String singularTitle;
	public static String newTitle;

	// data
	DataTableModel model;
	/**
	 * Condition strings built by reload; the list stays null until the first reload. loadRows
	 * reuses the last list, so setFilter and the settings reload keep the current search.
	 */
	private List filters = null;
	/**
	 * Default row limit for reload, setFilter and DeleteListener, and the start value shown by the
	 * LimitDialog.
	 */
	static int rowLimit = 50;
	/**
	 * When false, the table is built only when prepare is first called.
	 */
	private static boolean autoLoad = false;
	/**
	 * Becomes true once initTable has run; display reports it, and prepare uses it to build the
	 * table only once.
	 */
	private boolean loaded = false;

	/**
	 * Must run before hideButtons in the constructor, because hideButtons receives title.
	 */
	private void loadTexts() {
		title = app.translate("aufgaben");
		singularTitle = app.translate("aufgabe");
		newTitle = app.translate("neue_aufgabe");
	}

	/**
	 * Fresh row that AddListener2 hands to a bound editor.
	 */
	protected DataRow newObject() throws AppException {
		return new NumberedRecord();
	}

	public TaskPanel(AppState app, CustomerPanel session, CustomerRecord customer) {
		// Components are created first because every following step reads or styles them.
		initComponents();
		this.app = app;
		this.session = session;
		this.customer = customer;
		loadTexts();
		localizeButtons();
		addListeners();
		DocumentPropertiesDialog.hideButtons(app, printButton, exportButton, pdfButton, table, title, this);
		if (autoLoad) {
			initTable();
			loaded = true;
		}
	}

	@Override
	public String getRowLabel(DataRow row) {
		// Row index 0 is labelled with the new-task title instead of a formatted number.
		if (row.getIndex() == 0) {
			return newTitle;
		}
		// Formatters are created anew on every call, from the application and the task object
		// type.
		return TableFactory.createFormatters(app, objectType).formatColumn(row, idColumn);
	}

	private void localizeButtons() {
		// buttons
		ComponentStyler.applyStyle(addButton);
		ComponentStyler.applyStyle(editButton);
		ComponentStyler.applyStyle(deleteButton);
		ComponentStyler.applyStyle(refreshButton);
		ComponentStyler.applyStyle(printButton);
		ComponentStyler.applyStyle(exportButton);
		ComponentStyler.applyStyle(pdfButton);
		ComponentStyler.applyStyle(settingsButton);
		ComponentStyler.applyStyle(filterField);
		addButton.setText(app.translate("hinzufuegen"));
		editButton.setToolTipText(app.translate("aendern"));
		deleteButton.setToolTipText(app.translate("loeschen"));
		refreshButton.setToolTipText(app.translate("aktualisieren"));
		// search
		filterLabel.setText("   " + app.translate("filterbegriff") + ":");
		// Clears the placeholder text set by initComponents, so the first reload adds no search
		// condition.
		filterField.setText("");
		// buttons
		printButton.setToolTipText(app.translate("tabelle_ausdrucken"));
		exportButton.setToolTipText(app.translate("tabelle_in_csv-format_exportieren"));
		pdfButton.setToolTipText(app.translate("tabelle_als_pdf-datei_abspeichern"));
		settingsButton.setToolTipText(app.translate("tabelleneinstellungen"));
	}

	private void addListeners() {
		FilterBinder.bind(this, filterField, 0);
		table.getSelectionModel().addListSelectionListener(new SelectionListener2(this));
	}

	private void initComponents() {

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
		// Unlike the other buttons, refresh gets its listener here, so it works even before the
		// table is built.
		refreshButton.addActionListener(new TaskRefreshListener(this));

		infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

		// The toolbar row and the table share one horizontal group, and the table takes the
		// remaining height.
		javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
					.addGroup(contentPanelLayout.createSequentialGroup()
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
		contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
				.addGap(14, 14, 14)
				.addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
					.addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
							.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))))
					.addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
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
			.addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
	}

	@Override
	public void bind(ListenerCallbacks listener) {
		// The listener is only stored here; the other listeners read it when their button is
		// pressed.
		this.editor = listener;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public void setFilter(DataRow row) {
		// Reapplies the current filters list at the default row limit, without rebuilding it from
		// the search field.
		loadRows(row, rowLimit);
	}

	// clears the search term and reloads the table
	void clearFilter(ActionEvent event) {
		// reload then builds filters without a search condition, leaving only the customer
		// condition, if any.
		filterField.setText("");
		reload(null);
	}

	@Override
	public void showBusy() {
		// Pairs with hideBusy; the listeners call both around their work with the editor.
		app.showWaitCursor();
		table.setCursor(new Cursor(java.awt.Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		app.resetCursor();
		table.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	@Override
	public boolean display() {
		return loaded;
	}

	@Override
	public String getTitle() {
		// Returns the untranslated object type, unlike toString, which gives the translated title.
		return objectType;
	}

	@Override
	public void handleAction(int key) {
		// Only key 0 reloads; any other key is ignored.
		if (key == 0) {
			reload(null);
		}
	}

	@Override
	public void prepare() {
		// Builds the table on first use when autoLoad left it unbuilt; later calls do nothing.
		if (!loaded) {
			initTable();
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
		return TableMenus.getSelection(app, table, model);
	}

	public String getPanelTitle() {
		return title;
	}

	@Override
	public String toString() {
		return getPanelTitle();
	}

	@Override
	public void activate() {
		// When the panel is activated, focus goes to the search field; refresh puts it on the
		// table.
		filterField.requestFocus();
	}

	@Override
	public void refresh() {
		table.requestFocus();
	}

	final void reload(DataRow row) {
		// A new list is made on each call, so conditions from the previous search are not kept.
		filters = new ArrayList();
		// without a customer (the journal of all tasks) only the search term filters
		if (customer != null && customer.getId() == 0) {
			// For a customer with id 0 the only condition is the string false, and any search term
			// is ignored.
			filters.add("false");
		} else {
			if (customer != null) {
				filters.add("kunde_id=" + customer.getId());
			}
			// apply filter
			String alias = filterField.getText().trim();
			// Only a term that is non-empty after trimming adds a search condition.
			if (!alias.isEmpty()) {
				// escape backslashes and quotes so the term stays inside the literal
				alias = alias.replace("\\", "\\\\").replace("'", "''");
				// For the term O'Brien this yields the CONCAT expression followed by like
				// '%O''Brien%'. With customer id 7, the list then holds kunde_id=7 and that
				// condition.
				String f = searchColumns + " like '%" + alias + "%'";
				filters.add(f);
			}
		}
		loadRows(row, rowLimit);
	}

	/**
	 * Needs model, which exists only after initTable, and applies the filters list last built by
	 * reload. Callers pass rowLimit or, from SettingsCallback, -1.
	 */
	public void loadRows(DataRow row, int limit) {
		// get rows
		try {
			// If loading fails, the error is shown to the user, and the count and the info button
			// are still updated from the current table.
			model.setFilter(filters, limit);
			model.fireTableDataChanged();
		} catch (AppException ex) {
			app.showException(ex);
		}
		// This counts the rows of the table, so if the model is not yet attached, the placeholder
		// rows are counted.
		countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
		// show row control
		if (model.isRowLimitReached()) {
			// The info button appears only when the model reports that the limit was reached; its
			// SettingsListener2 lets the user pick a new limit.
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}

	/**
	 * Runs once, guarded by loaded. Order matters here: reload needs model, and the count must be
	 * read after setModel.
	 */
	private void initTable() {
		// table
		String addTooltip = app.translate("hinzufuegen");
		String deleteTooltip = app.translate("loeschen");
		String editTooltip = app.translate("aendern");
		String settingsTooltip = app.translate("einstellungen");
		// count
		// build table
		model = new DataTableModel(app, objectType, viewId, table);
		// Runs before setModel, so at this point the table still holds the placeholder model.
		reload(null);
		table.setModel(model);
		model.updateColumnWidths();
		// Counted again because the count written inside reload came from the four rows of the
		// placeholder model.
		countLabel.setText("[" + TextFormat.formatLong(app, table.getRowCount()) + "]");
		// add default listener
		addButton.addActionListener(new AddListener2(this));
		// Like the add listener above, these listeners are attached only here, so the buttons do
		// nothing until the table is built; the loaded check in prepare keeps them from being
		// added twice.
		deleteButton.addActionListener(new DeleteListener(this, table, objectType));
		editButton.addActionListener(new EditListener2(this, table, objectType));
		infoButton.addActionListener(new SettingsListener2(this, table));
		// add popup menu
		TableMenus.buildPopupMenu(app, model, settingsButton);
		TableMenus.installColumnReorder(app, model);
		// add popup menu
		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(app, model, null), addButton, addTooltip, deleteButton, deleteTooltip, editButton, editTooltip, settingsButton, settingsTooltip);
		mouseHandler = TableMenus.addDoubleClickListener(table, editButton);
	}

	/**
	 * Runs on the SaveRunnable thread after a successful session save. customer must be set,
	 * because its fields are copied onto the task.
	 */
	final void saveObject() throws AppException {
		Task object = TaskFactory.createDefaultTask();
		// Takes the next number from the generator's aufgabe sequence before the insert.
		object.setObjectNumber(NumberGenerator.nextObjectNumber("aufgabe"));
		// Copies the customer's id, number, salutation, three names, company name and first mail
		// address, so the task carries them.
		object.setCustomerId(customer.getId());
		object.setCustomerNumber(customer.getNumber());
		object.setCustomerSalutation(customer.getSalutation());
		object.setCustomerName1(customer.getName1());
		object.setCustomerName2(customer.getName2());
		object.setCustomerName3(customer.getName3());
		object.setCustomerCompanyName(customer.getCompanyName());
		object.setCustomerMail1(customer.getMail1());
		TaskRepository.insert(object);
		// Logged under aufgabe with a null second argument, after the insert succeeds; if insert
		// throws, both the log entry and the opening of the task are skipped.
		HistoryLogger.log("aufgabe", null, object);
		// open data entry
		app.getSessionInfo().openTask(object);
	}

	/**
	 * Components created by initComponents; the listeners receive table directly from initTable
	 * and reach the others only through this panel's methods.
	 */
	private javax.swing.JButton addButton;
	private javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JLabel countLabel;
	private javax.swing.JPanel contentPanel;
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
}
