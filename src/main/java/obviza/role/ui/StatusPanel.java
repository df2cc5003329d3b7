/*
 * Shows the status dictionary table as tab content, with toolbar buttons, a filter field and a row
 * counter. The constructor creates the widgets, translates their texts and wires listeners, then
 * builds the DataTableModel at once because loadOnStart is true; otherwise prepare() would do so
 * on its first call, and loaded prevents a second build. applyFilter turns the filter text into
 * one SQL like-condition, and load passes it with the row limit to the model. load then updates
 * the counter and shows the info button when the limit is reached. setEntryDialog hands mouse and
 * Enter handling to an EntryEditDialog and hides the output buttons.
 */
package obviza.role.ui;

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
import obviza.dictionary.DictStatus;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;

/**
 * Panel zur Darstellung des Registers "Status".
 * <p>
 * Diese Klasse erzeugt alle grafischen Steuerelemente zur Tabellendarstellung,
 * Filterung und Bearbeitung (Neu, Editieren, Löschen, Drucken, Export,
 * Einstellungen).
 */
public class StatusPanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

	/**
	 * Supplies translations, cursors and exception display; it is assigned right after
	 * initComponents and before every step that translates.
	 */
	AppState appState;
	ListenerCallbacks callbacks;
	EntryEditDialog editDialog;

	/**
	 * Double-click listener from buildModel, kept so setEntryDialog can remove it; before
	 * buildModel it is null, and Component.removeMouseListener ignores null.
	 */
	private MouseListener mouseListener;

	/**
	 * Name der Datenbanktabelle für dieses Register.
	 */
	public static String tableName = "bibl_dict_status";
	/**
	 * Modus für das Tabellenmodell.
	 */
	public static int mode = 1;
	/**
	 * Name des Datenfelds, das zur Beschriftung eines Eintrags verwendet wird.
	 */
	private static String keyField = "bez";
	/**
	 * Icon für dieses Register.
	 */
	private static String statusIconPath = "16_16/status2_16.png";
	/**
	 * Feld, auf das der Filter angewendet wird.
	 */
	private static String filterColumn = "bez";
	/**
	 * Plural-Beschriftung des Registers.
	 */
	public static String pluralLabel;
	/**
	 * Singular-Beschriftung des Registers.
	 */
	public static String singularLabel;
	/**
	 * Beschriftung für einen neuen Eintrag.
	 */
	public static String newLabel;

	/**
	 * Null until buildModel runs; load, applyFilter and getSelectedItem read it, so they need the
	 * model to be built first.
	 */
	DataTableModel model;

	/**
	 * Liste von SQL-Filterbedingungen.
	 */
	private List filters = null;

	/**
	 * Standardparameter beim Laden der Daten.
	 */
	static int rowLimit = -1;

	/**
	 * Gibt an, ob die Daten beim Start geladen werden.
	 */
	private static boolean loadOnStart = true;
	/**
	 * Gibt an, ob die Daten geladen wurden.
	 */
	private boolean loaded = false;

	/**
	 * Initialisiert die Übersetzungen (Plural-, Singular-, Neu-Beschriftung).
	 */
	private void initLabels() {
		// These labels are static, so each new panel overwrites them for every instance; the
		// plural and singular labels come from the same key.
		pluralLabel = appState.translate("Status");
		singularLabel = appState.translate("Status");
		newLabel = appState.translate("Neuer Status");

	}

	/**
	 * Supplies a new DictStatus as the row type of this register.
	 */
	final DataRow createItem() {
		return new DictStatus();
	}

	@Override
	public String getRowLabel(DataRow row) {
		// Index 0 gets the generic newLabel; any other row is labelled with its keyField value,
		// read through the table mapping for tableName.
		if (row.getIndex() == 0)
			return StatusPanel.newLabel;
		return TableFactory.get(appState, tableName).getFieldValue(row, keyField);
	}

	/**
	 * Erstellt das Panel mit GUI-Komponenten (Toolbar, Tabelle, Filterfeld). Lädt
	 * Daten oder zeigt leeres Panel, abhängig von `loadOnStart`.
	 * 
	 * @param appState Anwendungszustand.
	 */
	public StatusPanel(AppState appState) {
		// Widgets must exist before anything touches them, so initComponents runs first; appState
		// is set next because initLabels and localizeControls translate through it.
		initComponents();
		this.appState = appState;
		initLabels();
		localizeControls();
		wireListeners();
		// Runs after initLabels because it receives pluralLabel.
		DocumentPropertiesDialog.hideButtons(appState, this.printButton, this.exportButton, this.pdfButton,
				this.table, pluralLabel, this);
		// loadOnStart is a private static set to true and not changed in this class, so
		// construction loads the data and prepare() later finds loaded already set.
		if (loadOnStart) {
			buildModel();
			loaded = true;
		}
	}

	/**
	 * Called once per panel, from the constructor or from prepare(), each guarded by loaded; a
	 * second call would add a second listener to each toolbar button.
	 */
	private void buildModel() {

		// Erzeugt das Tabellenmodell und lädt die Daten:
		String hinzufuegenLabel = appState.translate("hinzufuegen");
		String loeschenLabel = appState.translate("loeschen");
		String aendernLabel = appState.translate("aendern");
		String einstellungenLabel = appState.translate("einstellungen");

		// The model receives the table itself as well as the table name and mode.
		model = new DataTableModel(appState, tableName, mode, table);
		// Loads before the model is installed. localizeControls has already cleared the filter
		// field, so this first load has no condition; for example, the design text
		// jGuiTextEditFilter_1 never reaches the query.
		applyFilter(null);
		table.setModel(model);
		// Column widths are adjusted only after setModel, once the table shows the model's
		// columns.
		model.updateColumnWidths();

		countLabel.setText("[" + TextFormat.formatLong(appState, table.getRowCount()) + "]");

		// The add, delete, edit and info listeners are attached here rather than in
		// initComponents, so these buttons stay inert until the model exists.
		addButton.addActionListener(new AddActionListener4(this, table));
		deleteButton.addActionListener(new DeleteActionListener4(this, table, tableName));
		editButton.addActionListener(new EditActionListener4(this, table, tableName));
		infoButton.addActionListener(new SettingsActionListener(this, table));
		TableMenus.buildPopupMenu(appState, model, settingsButton);
		TableMenus.installColumnReorder(appState, model);
		TableMenus.bindToolbar(table,
				TableMenus.buildPopupMenu(appState, model, null), addButton,
				hinzufuegenLabel, deleteButton, loeschenLabel, editButton, aendernLabel, settingsButton,
				einstellungenLabel);

		// The returned listener is kept so setEntryDialog can take double-click editing away
		// again.
		mouseListener = TableMenus.addDoubleClickListener(table, editButton);
	}

	private void localizeControls() {
		ComponentStyler.applyStyle(this.addButton);
		ComponentStyler.applyStyle(this.editButton);
		ComponentStyler.applyStyle(this.deleteButton);
		ComponentStyler.applyStyle(this.refreshButton);

		ComponentStyler.applyStyle(this.printButton);
		ComponentStyler.applyStyle(this.exportButton);
		ComponentStyler.applyStyle(this.pdfButton);
		ComponentStyler.applyStyle(this.settingsButton);
		ComponentStyler.applyStyle(this.filterField);

		addButton.setText(appState.translate("hinzufuegen"));
		editButton.setToolTipText(appState.translate("aendern"));
		deleteButton.setToolTipText(appState.translate("loeschen"));
		refreshButton.setToolTipText(appState.translate("aktualisieren"));
		// The leading spaces set the gap between the filter label and the buttons before it.
		filterLabel.setText("   " + appState.translate("filterbegriff") + ":");
		// Clears the design text set in initComponents.
		filterField.setText("");
		printButton.setToolTipText(appState.translate("tabelle_ausdrucken"));
		exportButton.setToolTipText(appState.translate("tabelle_in_csv-format_exportieren"));
		pdfButton.setToolTipText(appState.translate("tabelle_als_pdf-datei_abspeichern"));
		settingsButton.setToolTipText(appState.translate("tabelleneinstellungen"));
	}

	/**
	 * Verbindet Listener mit GUI-Komponenten (z. B. Filterfeldänderungen,
	 * Auswahländerung).
	 */
	private void wireListeners() {
		FilterBinder.bind(this, this.filterField, 0);
		this.table.getSelectionModel().addListSelectionListener(new SelectionHandler(this));
	}

	/**
	 * Erzeugt alle GUI-Komponenten und definiert das Layout für das Panel.
	 */
	private void initComponents() {

		// Design-time setup of the widgets, icons, placeholder texts and GroupLayout; appState is
		// not yet set here, so nothing is translated.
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

		// getResource returns null for a missing image and ImageIcon then throws, so each icon
		// must sit at the classpath root under exactly this name.
		addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
		addButton.setText("Hinzufügen");
		addButton.setName(""); // NOI18N

		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
		editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N

		// A 4x4 placeholder model that buildModel replaces via setModel.
		table.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null },
						{ null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		// With auto-resize off, columns keep their widths and the scroll pane scrolls horizontally
		// when they exceed its width.
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		scrollPane.setViewportView(table);

		// Shown until the first load writes the real count.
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
		// Unlike the other buttons, the refresh button gets its listener here at creation, before
		// any model exists.
		refreshButton.addActionListener(new ClearFilterListener6(this));

		// Every load sets its visibility, depending on whether the row limit was reached.
		infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/info24.png"))); // NOI18N

		javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		// Lays out one toolbar row above the table. The gap with Short.MAX_VALUE absorbs spare
		// width, pushing countLabel, infoButton and settingsButton to the right edge while the
		// icon buttons keep 34 pixels.
		contentPanelLayout.setHorizontalGroup(
				contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(contentPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789,
										Short.MAX_VALUE)
								.addGroup(contentPanelLayout.createSequentialGroup()
										.addComponent(addButton)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(exportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(filterLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(filterField, javax.swing.GroupLayout.PREFERRED_SIZE, 128,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
												javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(countLabel).addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
		// Vertically the order is a 14 pixel gap, the toolbar row, a 13 pixel gap, then the scroll
		// pane, which has a preferred height of 184 and takes all extra height.
		contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
						.addGap(14, 14, 14)
						.addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(addButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(editButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(printButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
												.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addComponent(pdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addComponent(exportButton,
																javax.swing.GroupLayout.PREFERRED_SIZE, 34,
																javax.swing.GroupLayout.PREFERRED_SIZE))))
								.addGroup(contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(filterLabel).addComponent(filterField,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(countLabel)))
						.addGap(13, 13, 13)
						.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
						.addContainerGap()));

		// The outer layout lets contentPanel fill the whole panel in both directions.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
	}

	@Override
	public void bind(ListenerCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public java.awt.Component getComponent() {
		return this;
	}

	@Override
	public void setFilter(DataRow filterValue) {
		// Reloads with the conditions last built by applyFilter and the static rowLimit; unlike
		// applyFilter, it does not read the filter text field again.
		load(filterValue, rowLimit);
	}

	void clearFilter(ActionEvent evt) {
		// The text is emptied first, so applyFilter builds no condition and the reload runs
		// unfiltered.
		filterField.setText("");
		applyFilter(null);
	}

	@Override
	public void showBusy() {
		// Sets the wait cursor both application-wide through appState and on the table itself;
		// hideBusy undoes both.
		appState.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		appState.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public boolean display() {
		// True once buildModel has run.
		return loaded;
	}

	@Override
	public String getTitle() {
		// Returns the database table name, not the translated label.
		return tableName;
	}

	@Override
	public void handleAction(int type) {
		// Only type 0 is handled, by reading the filter text again and reloading the data; any
		// other type is ignored.
		if (type == 0) {
			applyFilter(null);
		}
	}

	@Override
	public void prepare() {
		// Builds the model lazily when construction skipped it; the loaded flag keeps listeners
		// from being added twice.
		if (!loaded) {
			buildModel();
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
		// Delegates to TableMenus with the table and model, so buildModel must have run.
		return TableMenus.getSelectedRow(appState, table, model);
	}

	public String getLabel() {
		// Returns the static plural label, which is the translation from the most recently
		// constructed panel.
		return pluralLabel;
	}

	@Override
	public String toString() {
		return getLabel();
	}

	@Override
	public void activate() {
		filterField.requestFocus();
	}

	@Override
	public void refresh() {
		// Only moves focus to the table; no data is reloaded here.
		table.requestFocus();
	}

	public void setEntryDialog(EntryEditDialog dialog) {
		editDialog = dialog;

		// Removing the double-click listener stops double clicks from also going through
		// editButton once the dialog handles them.
		table.removeMouseListener(mouseListener);
		// Mouse clicks and the Enter key on the table are routed to the given dialog instead.
		TableMenus.addMouseHandler(table, dialog);
		TableMenus.addEnterKeyListener(table, dialog);

		// Print, export and PDF output are hidden in this mode.
		printButton.setVisible(false);
		exportButton.setVisible(false);
		pdfButton.setVisible(false);
	}

	public void setSelectionMode(int mode) {
		// The parameter is a ListSelectionModel constant and shadows the static table-model mode
		// field.
		table.setSelectionMode(mode);
	}

	final void applyFilter(DataRow val) {
		// Resetting first means an empty or blank text drops any earlier condition.
		filters = null;
		String fieldValue = filterField.getText().trim();
		if (!fieldValue.isEmpty()) {
			// Hochkommas verdoppeln, damit der Filtertext das SQL-Literal nicht verlässt
			String filter = filterColumn + " like '%" + fieldValue.replace("\\", "\\\\").replace("'", "''") + "%'";
			filters = new ArrayList();
			filters.add(filter);
		}

		// The row argument is passed on to load unchanged.
		load(val, rowLimit);
	}

	/**
	 * The rowLimit parameter shadows the static field of the same name; callers in this class pass
	 * the static value.
	 */
	public void load(DataRow startValue, int rowLimit) {
		try {
			model.setFilter(filters, rowLimit);
			// fireTableDataChanged makes the JTable re-read every row while the column structure
			// stays.
			model.fireTableDataChanged();
		} catch (AppException ex) {
			// On failure the exception is shown, and the counter and info button are still updated
			// from whatever the model holds.
			appState.showException(ex);
		}
		countLabel.setText("[" + TextFormat.formatLong(appState, table.getRowCount()) + "]");
		// infoButton is visible only while the model reports the row limit reached, so a later
		// load below the limit hides it again.
		if (model.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}

	/**
	 * All of these are created in initComponents, so they are non-null from construction on.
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
