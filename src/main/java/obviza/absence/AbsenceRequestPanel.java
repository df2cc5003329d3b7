/*
 * Lists the logged-in user's absence requests in a table narrowed by a status combo and a period
 * combo, with toolbar buttons to add, edit, delete, reload and open table settings. The
 * constructor builds, translates and wires the widgets. initModel creates the DataTableModel,
 * loads the first data and attaches the button listeners, so it must run only once. Each reload
 * passes through refreshFilter, which turns combo indices into SQL condition strings, and then
 * load, which hands them with a row limit to the model and updates the count label and info
 * button. Listener classes in this package keep a reference to the panel and read its
 * package-private fields.
 */
package obviza.absence;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.core.SqlUtil;
import obviza.dictionary.VacationRequest;
import obviza.db.mapping.TableFactory;
import obviza.core.Translator;
import obviza.table.popup.DialogContent;
import obviza.table.popup.EntryEditDialog;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * Tab panel listing the current user's absence requests, filtered by status and period. The table
 * model is built once, either in the constructor when the static autoLoad flag is set or later in
 * prepare().
 */
@SuppressWarnings("serial")
public class AbsenceRequestPanel extends javax.swing.JPanel implements
		TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
	/** Paneltyp */
	public static String requestType = "urlaub_antrag";
	/**
	 * Static view number given to every DataTableModel that initModel creates.
	 */
	public static int viewId = 0;

	/** Spaltenname der Obj.Nr. */
	private static String objectNumberColumn = "objnummer";

	/** Icon-Name */
	private static String statusIconPath = "16_16/status2_16.png";

	private static String displayNameSql = "CONCAT(name1,name2,name3)";

	/**
	 * Shared by all panels and overwritten by loadLabels at each construction; toString shows
	 * pluralLabel and getRowLabel returns newLabel for an item with index 0.
	 */
	public static String pluralLabel;
	public static String singularLabel;
	public static String newLabel;

	/**
	 * Supplies translations, cursors, dialogs and the profile whose user id limits every filter.
	 */
	AppState appState;
	/**
	 * Set through bind. While it is null, add and edit open their own BookingDialog; otherwise the
	 * row goes to its edit method, and deletion also receives it.
	 */
	ListenerCallbacks parentHandler;
	/**
	 * When set, AddResultHandler hands a saved new item to its applyValue instead of reloading the
	 * table.
	 */
	EntryEditDialog formHandler;
	private MouseListener mouseListener;
	DataTableModel tableModel;
	/**
	 * Rebuilt by each refreshFilter call and passed to the model by load. setFilter, the delete
	 * listener and InfoResultHandler call load directly and so reuse the last clauses. Null before
	 * the first refreshFilter.
	 */
	private List filterClauses = null;
	/** Zeilenbegrenzung */
	static int rowLimit = 50;

	private void loadLabels() {
		pluralLabel = Translator.translate("abwesenheitsantraege");
		singularLabel = Translator.translate("abwesenheitsantrag");
		newLabel = Translator.translate("neuer_abwesenheitsantrag");
	}

	private static boolean autoLoad = false;
	/**
	 * Guards initModel so the model and its button listeners are created once; display reports it.
	 */
	private boolean dataLoaded = false;
	private ButtonGroup buttonGroup;
	private JComboBox statusCombo;
	private JComboBox periodCombo;
	private JButton deleteButton;
	private JButton editButton;
	private JButton settingsButton;
	private JButton addButton;
	private JButton infoButton;
	private JButton refreshButton;
	private JLabel countLabel;
	private JTable table;
	private JLabel statusLabel;
	private JLabel periodLabel;
	private JPanel toolbarPanel;
	private JScrollPane tableScroll;

	final DataRow createNewItem() {
		return new VacationRequest();
	}

	/**
	 * Order matters: initButtons and bindListeners configure widgets that buildComponents creates,
	 * and initButtons needs appState. With autoLoad set, the model is built here and prepare later
	 * does nothing; otherwise prepare builds it.
	 */
	public AbsenceRequestPanel(AppState appState) {
		buildComponents();
		this.appState = appState;
		loadLabels();
		initButtons();
		bindListeners();
		if (autoLoad) {
			initModel();
			dataLoaded = true;
		}
	}

	/**
	 * Index 0 yields newLabel; any other item shows its objnummer column text as formatted by the
	 * requestType table mapping. DeleteActionListener lists these labels in its confirmation.
	 */
	@Override
	public String getRowLabel(DataRow item) {
		if (item.getIndex() == 0)
			return newLabel;
		return TableFactory.forTable(appState, requestType).getColumnText(item, objectNumberColumn);
	}

	/** Buttons und Beschriftungen einrichten */
	private void initButtons() {
		ComponentStyler.applyButtonStyle(addButton);
		ComponentStyler.applyButtonStyle(editButton);
		ComponentStyler.applyButtonStyle(deleteButton);
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(settingsButton);
		statusLabel.setText(Translator.translate("status") + ":");
		periodLabel.setText(Translator.translate("zeitraum") + ":");
		
		addButton.setText(appState.translate("hinzufuegen"));
		editButton.setToolTipText(appState.translate("aendern"));
		deleteButton.setToolTipText(appState.translate("loeschen"));
		refreshButton.setToolTipText(appState.translate("aktualisieren"));
		settingsButton.setToolTipText(appState.translate("tabelleneinstellungen"));
		
		// removeAllItems drops the placeholder items from buildComponents. The insertion order
		// fixes the indices refreshFilter checks: 0 all, 1 status 0, 2 status 1, 3 status 2.
		statusCombo.removeAllItems();
		statusCombo.addItem(Translator.translate("alle_status"));
		statusCombo.addItem(Translator.translate("beantragt"));
		statusCombo.addItem(Translator.translate("genehmigt"));
		statusCombo.addItem(Translator.translate("abgelehnt"));
		ComponentStyler.setDefaultCursor(statusCombo);
		
		// Order matters: index 0 is the current year, 1 the previous year and 2 no date clause, as
		// read by getStartDate, getEndDate and refreshFilter.
		periodCombo.removeAllItems();
		periodCombo.addItem(Translator.translate("aktuelles_jahr"));
		periodCombo.addItem(Translator.translate("letztes_jahr"));
		periodCombo.addItem(Translator.translate("ohne_einschraenkung"));

	}

	/** Listeners binden */
	private void bindListeners() {
		table.getSelectionModel().addListSelectionListener(
				new RowSelectionListener(this));

		// Both combos go to FilterBinder with this panel and the value 0, the only value
		// handleAction reacts to.
		FilterBinder.bind(this, statusCombo, 0);
		FilterBinder.bind(this, periodCombo, 0);

	}

	/**
	 * The value 0 rebuilds the filter clauses and reloads; other values are ignored.
	 */
	@Override
	public void handleAction(int selectedIndex) {
		if (selectedIndex == 0)
			refreshFilter(null);

	}

	/** Formular-Elemente anlegen. */
	private void buildComponents() {
		// Captions, tooltip and combo items set here are placeholders that initButtons replaces.
		// The table keeps an empty four-column model until initModel installs the DataTableModel.
		buttonGroup = new ButtonGroup();

		toolbarPanel = new JPanel();
		addButton = new JButton();
		deleteButton = new JButton();
		editButton = new JButton();
		tableScroll = new JScrollPane();
		table = new JTable();
		countLabel = new JLabel();
		settingsButton = new JButton();
		refreshButton = new JButton();
		infoButton = new JButton();
		statusLabel = new javax.swing.JLabel();
		statusCombo = new javax.swing.JComboBox<>();
		periodLabel = new javax.swing.JLabel();
		periodCombo = new javax.swing.JComboBox<>();

		// Icons come from the classpath root; a missing resource yields a null URL, and the
		// ImageIcon constructor then throws, aborting the panel's construction.
		addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/add 24-24.png"))); // NOI18N
		addButton.setText("Hinzufügen");
		addButton.setName("");

		deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/delete_24-24.png"))); // NOI18N

		editButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/Edit 24-24.png"))); // NOI18N

		table.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {

		}, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		// Columns keep their own widths and the table scrolls horizontally; initModel sets the
		// widths through updateColumnWidths.
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		tableScroll.setViewportView(table);

		countLabel.setText("[0]");

		settingsButton.setIcon(new javax.swing.ImageIcon(getClass()
				.getResource("/menu24.png"))); // NOI18N
		settingsButton.setToolTipText("");

		refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/refresh_24.png"))); // NOI18N
		// Only refresh is wired at construction; add, delete, edit and info get their listeners in
		// initModel.
		refreshButton.addActionListener(new ReloadActionListener(this));

		infoButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/info24.png"))); // NOI18N

		javax.swing.GroupLayout toolbarLayout = new javax.swing.GroupLayout(
				toolbarPanel);
		toolbarPanel.setLayout(toolbarLayout);
		// Horizontally, the table scroll pane sits above a row of add, edit, delete and refresh,
		// with the icon buttons 34 pixels wide. A stretchable gap then pushes the count label,
		// info and settings to the right edge.
		toolbarLayout
				.setHorizontalGroup(toolbarLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								toolbarLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												toolbarLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.TRAILING)
														.addComponent(
																tableScroll,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																666,
																Short.MAX_VALUE)
														.addGroup(
																toolbarLayout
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
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				countLabel)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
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
		// Vertically, there is a 14-pixel gap, then the 34-pixel button row with the count label
		// on its trailing edge, then the table, 119 pixels preferred and taking all spare height.
		toolbarLayout
				.setVerticalGroup(toolbarLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								toolbarLayout
										.createSequentialGroup()
										.addGap(14, 14, 14)
										.addGroup(
												toolbarLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.TRAILING)
														.addGroup(
																toolbarLayout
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
																				refreshButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				infoButton,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				34,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addComponent(
																countLabel))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(
												tableScroll,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												119, Short.MAX_VALUE)
										.addContainerGap()));

		statusLabel.setText("Status:");

		statusCombo
				.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {
						"Item 1", "Item 2", "Item 3", "Item 4" }));

		periodLabel.setText("Zeitraum:");

		periodCombo
				.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {
						"Item 1", "Item 2", "Item 3", "Item 4" }));

		// The panel itself stacks the status and period rows above the toolbar panel, with the
		// labels right-aligned in one column and both combos sharing one width, 210 pixels
		// preferred.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addComponent(toolbarPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
						javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.TRAILING)
												.addComponent(periodLabel)
												.addComponent(statusLabel))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING,
												false)
												.addComponent(
														periodCombo,
														0,
														210,
														Short.MAX_VALUE)
												.addComponent(
														statusCombo,
														0,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
								.addContainerGap(387, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						javax.swing.GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(statusLabel)
												.addComponent(
														statusCombo,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(periodLabel)
												.addComponent(
														periodCombo,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(toolbarPanel,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
	}

	/**
	 * Passing null brings back the local BookingDialog for add and edit.
	 */
	@Override
	public void bind(ListenerCallbacks handler) {
		parentHandler = handler;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	/**
	 * Reloads with the current filter clauses and the default row limit.
	 */
	@Override
	public void setFilter(DataRow item) {
		load(item, rowLimit);
	}

	/**
	 * Aktualisieren
	 * 
	 * @param evt
	 */
	void onRefresh(ActionEvent evt) {
		refreshFilter(null);
	}

	/**
	 * With current year Y, index 0 gives the parts 1, 1, Y, which is the first of January of Y.
	 * Index 1 gives the same day of Y-1, and any other index gives null. refreshFilter calls this
	 * only for indices below 2, so null never reaches buildDateToSql.
	 */
	private Date getStartDate() {
		if (periodCombo.getSelectedIndex() == 0) {
			return obviza.core.DateUtils.parseDateParts("1", "1", obviza.core.DateUtils
					.getYearText(obviza.core.DateUtils.today()));
		} else if (periodCombo.getSelectedIndex() == 1) {
			int y = obviza.core.DateUtils.getYear(obviza.core.DateUtils.today()) - 1;
			return obviza.core.DateUtils.parseDateParts("1", "1", "" + y);
		} else {
			return null;
		}

	}

	/**
	 * Same scheme with the parts 31, 12: the last of December of Y for index 0, of Y-1 for index
	 * 1, otherwise null.
	 */
	private Date getEndDate() {
		if (periodCombo.getSelectedIndex() == 0) {
			return obviza.core.DateUtils.parseDateParts("31", "12", obviza.core.DateUtils
					.getYearText(obviza.core.DateUtils.today()));
		} else if (periodCombo.getSelectedIndex() == 1) {
			int y = obviza.core.DateUtils.getYear(obviza.core.DateUtils.today()) - 1;
			return obviza.core.DateUtils.parseDateParts("31", "12", "" + y);
		} else {
			return null;
		}

	}

	/**
	 * The listeners pair it with hideBusy, including on the early return after a failed
	 * validation.
	 */
	@Override
	public void showBusy() {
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
		return dataLoaded;
	}

	@Override
	public String getTitle() {
		return requestType;
	}

	/**
	 * Runs initModel only on the first call; a second run would build another model and attach
	 * each button listener again, so every click would act twice.
	 */
	@Override
	public void prepare() {
		if (!dataLoaded) {
			initModel();
			dataLoaded = true;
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
	 * Verarbeitet gewählte Datensätze
	 */
	@Override
	public Object getSelectedItem() {
		// Needs tableModel, so initModel must have run.
		return TableMenus.getSelectedRow(appState, table, tableModel);
	}

	public String getPluralLabel() {
		return pluralLabel;
	}

	@Override
	public String toString() {
		return getPluralLabel();
	}

	@Override
	public void activate() {
	}

	@Override
	public void refresh() {
		table.requestFocus();
	}

	/**
	 * Lädt neuen Filter
	 * 
	 * @param selectedItem
	 */
	final void refreshFilter(DataRow selectedItem) {
		// A fresh list is built on each call, so earlier combo choices never accumulate.
		filterClauses = new ArrayList();

		// Indices 0 and 1 add an inclusive range on beginn; index 2 adds nothing and keeps the
		// null dates away from buildDateToSql.
		if (periodCombo.getSelectedIndex() < 2) {
			Date startDate = getStartDate();
			Date endDate = getEndDate();
			String ds;
			// For index 1 and current year Y this gives ((beginn>=S and beginn<=E)), with S the
			// first of January and E the last of December of Y-1, both formatted by SqlUtil.
			ds = "(beginn>=" + SqlUtil.buildDateToSql(startDate)
					+ " and beginn<=" + SqlUtil.buildDateToSql(endDate)
					+ ")";
			filterClauses.add("(" + ds + ")");
		}

		// Index 0 adds no status clause. Example: status index 2 with period index 2 leaves just
		// status=1 and the user clause.
		if (statusCombo.getSelectedIndex() == 1) {
			filterClauses.add("status=0");
		} else if (statusCombo.getSelectedIndex() == 2) {
			filterClauses.add("status=1");
		} else if (statusCombo.getSelectedIndex() == 3) {
			filterClauses.add("status=2");
		}

		// ACHTUNG nur für eigene Anträge
		filterClauses.add("benutzer_id="
				+ appState.getProfile().getUserId());

		// Uses the static default row limit of 50.
		load(selectedItem, rowLimit);

	}

	/**
	 * Lädt Tabellendaten neu
	 * 
	 * @param selectedItem
	 */
	public void load(DataRow selectedItem, int rowLimit) {
		// Needs tableModel from initModel. The rowLimit parameter shadows the static field:
		// refreshFilter and setFilter pass the field's value, 50 by default, while
		// InfoResultHandler passes -1.
		try {
			tableModel.setFilter(filterClauses, rowLimit);
			tableModel.fireTableDataChanged();
		} catch (AppException e1) {
			appState.showException(e1);
		}

		// Shows the loaded row count, which the row limit can cap.
		countLabel.setText("["
				+ TextFormat.formatLong(appState, table.getRowCount())
				+ "]");

		// Shown only when the model reports that the limit was reached; it opens the limit dialog.
		if (tableModel.isRowLimitReached())
			infoButton.setVisible(true);
		else
			infoButton.setVisible(false);

	}

	/**
	 * Must run once per panel, as prepare and the constructor ensure, since each run adds button
	 * listeners.
	 */
	private void initModel() {
		final String tableName = requestType;

		final String addText = appState.translate("hinzufuegen");
		final String deleteText = appState.translate("loeschen");
		final String editText = appState.translate("aendern");
		final String settingsText = appState.translate("einstellungen");

		// Modell erzeugen
		tableModel = new DataTableModel(appState, tableName, viewId, table);

		// Filter einrichten
		refreshFilter(null);

		// Attached only after refreshFilter has loaded it, so load counted the empty placeholder
		// model and wrote [0].
		table.setModel(tableModel);

		// Spaltenbreiten aktualisieren
		tableModel.updateColumnWidths();

		// Recounts from the now attached model, correcting that [0].
		countLabel.setText("["
				+ TextFormat.formatLong(appState, table.getRowCount())
				+ "]");

		// Delete and edit receive requestType as the table name for validation and deletion.
		addButton.addActionListener(new AddActionListener(this, table));
		deleteButton.addActionListener(new DeleteActionListener(this, table, tableName));
		editButton.addActionListener(new EditActionListener(this, table, tableName));
		infoButton.addActionListener(new InfoActionListener(this, table));

		// Builds a popup for the settings button, and a second one without a button for
		// bindToolbar.
		TableMenus.buildPopupMenu(appState, tableModel, settingsButton);
		TableMenus.installColumnReorder(appState, tableModel);

		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(appState, tableModel, null), addButton,
				addText, deleteButton, deleteText, editButton, editText, settingsButton, settingsText);

		mouseListener = TableMenus.addDoubleClickListener(table, editButton);

	}
}
