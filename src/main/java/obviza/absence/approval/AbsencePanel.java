/*
 * Shows absence balances in a table that is filled lazily: the constructor builds and labels the
 * widgets, and the table model is created and loaded only when prepare runs, or at construction if
 * the static autoLoad flag is set. A full reload goes through loadData, which rebuilds the date
 * filter list from the period combo box, and then loadPage, which hands those filters, a row limit
 * and the two grouping check boxes to the model. loadPage also updates the row count label and
 * shows the info button only when the model reports that its row limit was reached. The refresh
 * button and handleAction code 0 take this full path, while setFilter and the limit dialog opened
 * by the info button call loadPage directly with the filters already built.
 */
package obviza.absence.approval;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import obviza.absence.BalanceTableModel;
import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.CellEditorView;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.db.mapping.TableFactory;
import obviza.table.popup.DialogContent;
import obviza.table.popup.TableMenus;
import obviza.table.popup.TreeItemContent;
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

/**
 * getComponent and getPanel both return the panel itself, so every host interface receives this
 * same Swing component.
 */
public class AbsencePanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {
	AppState appContext;
	private ListenerCallbacks host;
	private MouseListener mouseListener;
	/**
	 * Static and public, so all instances and outside callers share one table name; getRowLabel,
	 * initTable and getTableName all read it.
	 */
	public static String tableName = "urlaub_saldo_dyn";
	/**
	 * Passed unchanged to the BalanceTableModel constructor in initTable.
	 */
	public static int viewMode = 1;
	private static String objectNumberColumn = "objnummer";
	private static String statusIconPath = "16_16/status2_16.png";
	private static String employeeNameExpression = "CONCAT(name1,name2,name3)";
	public static String titleText;
	public static String absenceLabelText;
	public static String newAbsenceLabelText;
	private BalanceTableModel tableModel;
	/**
	 * Null until the first loadData call; after that it holds the clauses of the last loadData,
	 * which setFilter and the limit dialog's reload reuse without rebuilding.
	 */
	private List filters = null;
	/**
	 * Static, so every panel of this class shares one default row limit; the limit dialog is
	 * opened with this value.
	 */
	static int rowLimit = 50;
	/**
	 * False, so the constructor leaves the table model unset and loading waits for prepare.
	 */
	private static boolean autoLoad = false;

	/**
	 * The texts go into static fields, so each new panel overwrites the values every other panel
	 * reads through getTitle and getRowLabel.
	 */
	private void loadTexts() {
		titleText = Messages.getText("abwesenheits-salden");
		absenceLabelText = Messages.getText("abwesenheit");
		newAbsenceLabelText = Messages.getText("neue_abwesenheit");
	}

	public AbsencePanel(AppState appContext) {
		// initComponents must come first, since the label, listener and table steps below all use
		// the widgets it creates.
		initComponents();
		this.appContext = appContext;
		loadTexts();
		initLabels();
		addListeners();
		// Same steps as prepare; setting loaded keeps prepare from building the model a second
		// time.
		if (autoLoad) {
			initTable();
			loaded = true;
		}
	}

	@Override
	public String getRowLabel(DataRow object) {
		// Row index 0 is labelled as a new absence; any other row gets its object number column
		// value, read through the table mapping for tableName.
		if (object.getIndex() == 0) {
			return newAbsenceLabelText;
		}
		return TableFactory.forTable(appContext, tableName).getValue(object, objectNumberColumn);
	}

	private void initLabels() {
		ComponentStyler.applyButtonStyle(refreshButton);
		ComponentStyler.applyButtonStyle(settingsButton);
		groupLabel.setText(Messages.getText("gruppierung") + ":");
		periodLabel.setText(Messages.getText("zeitraum") + ":");
		employeeCheckBox.setText(Messages.getText("mitarbeiter"));
		statusCheckBox.setText(Messages.getText("status"));
		refreshButton.setToolTipText(appContext.translate("aktualisieren"));
		settingsButton.setToolTipText(appContext.translate("tabelleneinstellungen"));

		// Order matters because getStartDate, getEndDate and loadData read the selected index: 0
		// current year, 1 last year, 2 no limit. removeAllItems drops the four placeholder items
		// from initComponents.
		periodComboBox.removeAllItems();
		periodComboBox.addItem(Messages.getText("aktuelles_jahr"));
		periodComboBox.addItem(Messages.getText("letztes_jahr"));
		periodComboBox.addItem(Messages.getText("ohne_einschraenkung"));

	}

	private void addListeners() {
		table.getSelectionModel().addListSelectionListener(new SelectionListener(AbsencePanel.this));
		// Each control is bound with code 0, the only code handleAction turns into a reload
		// through loadData.
		FilterBinder.bind(this, employeeCheckBox, 0); // Mitarbeiter
		FilterBinder.bind(this, statusCheckBox, 0); // Status
		FilterBinder.bind(this, periodComboBox, 0); // Zeitraum

	}

	/**
	 * Builds widgets and layouts only; the placeholder table model, combo items and fixed texts
	 * set here are replaced later by initLabels and initTable.
	 */
	private void initComponents() {
		// DO_NOT_MODIFY_GUI_BEGIN
		buttonGroup = new javax.swing.ButtonGroup();
		toolPanel = new javax.swing.JPanel();
		scrollPane = new javax.swing.JScrollPane();
		table = new javax.swing.JTable();
		countLabel = new javax.swing.JLabel();

		settingsButton = new javax.swing.JButton();
		settingsButton.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/menu24.png")));
		settingsButton.setToolTipText("");

		refreshButton = new javax.swing.JButton();
		refreshButton.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png")));
		// Clicks reach onRefreshClicked through RefreshListener.
		refreshButton.addActionListener(new RefreshListener(this));

		infoButton = new javax.swing.JButton();
		infoButton.setIcon(
				new javax.swing.ImageIcon(getClass().getResource("/info24.png")));

		groupLabel = new javax.swing.JLabel();
		employeeCheckBox = new javax.swing.JCheckBox();
		periodLabel = new javax.swing.JLabel();
		periodComboBox = new javax.swing.JComboBox();
		statusCheckBox = new javax.swing.JCheckBox();

		// These four empty rows stay until initTable installs the balance model, so until then
		// table.getRowCount reports 4.
		table.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][] {
						{ null, null, null, null },
						{ null, null, null, null },
						{ null, null, null, null },
						{ null, null, null, null }
				},
				new String[] {
						"Title 1", "Title 2", "Title 3", "Title 4"
				}));
		// Columns keep their own widths instead of being squeezed into the viewport, so wide
		// tables scroll horizontally in the scroll pane.
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		table.setRowHeight(20);
		scrollPane.setViewportView(table);

		countLabel.setText("[0]");

		javax.swing.GroupLayout toolPanelLayout = new javax.swing.GroupLayout(toolPanel);
		toolPanel.setLayout(toolPanelLayout);
		toolPanelLayout.setHorizontalGroup(
				toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(toolPanelLayout.createSequentialGroup()
								.addContainerGap()
								.addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
										.addGroup(toolPanelLayout.createSequentialGroup()
												.addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(countLabel)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE)))
								.addContainerGap()));
		toolPanelLayout.setVerticalGroup(
				toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, toolPanelLayout.createSequentialGroup()
								.addGap(14, 14, 14)
								.addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
										.addGroup(toolPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(settingsButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(refreshButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(infoButton, javax.swing.GroupLayout.PREFERRED_SIZE, 34,
														javax.swing.GroupLayout.PREFERRED_SIZE))
										.addComponent(countLabel))
								.addGap(10, 10, 10)
								.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
								.addContainerGap()));

		groupLabel.setText("Gruppierung:");
		employeeCheckBox.setText("Mitarbeiter");
		periodLabel.setText("Zeitraum:");

		periodComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
				"Item 1", "Item 2", "Item 3", "Item 4" }));

		statusCheckBox.setText("Status");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addComponent(toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(periodLabel)
										.addComponent(groupLabel))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(layout.createSequentialGroup()
												.addComponent(employeeCheckBox)
												.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(statusCheckBox))
										.addComponent(periodComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 210,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addContainerGap(465, Short.MAX_VALUE)));
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(groupLabel)
										.addComponent(employeeCheckBox)
										.addComponent(statusCheckBox))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(periodLabel)
										.addComponent(periodComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(toolPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// DO_NOT_MODIFY_GUI_END
	}

	@Override
	public void bind(ListenerCallbacks callback) {
		host = callback;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	/**
	 * Goes straight to loadPage with the filters from the last loadData, so the period combo box
	 * is not read again here.
	 */
	@Override
	public void setFilter(DataRow object) {
		loadPage(object, rowLimit);
	}

	/**
	 * Rebuilds the date filter from the current period selection before loading, passing null as
	 * the reference row.
	 */
	void onRefreshClicked(ActionEvent evt) {
		loadData(null);
	}

	/**
	 * Index 0 gives 1 January of the current year and index 1 the same day one year earlier; index
	 * 2 or any other index returns null.
	 */
	private Date getStartDate() {
		if (periodComboBox.getSelectedIndex() == 0) {
			return DateUtils.parseDateParts("1", "1", DateUtils.getYearText(DateUtils.today()));
		}
		else if (periodComboBox.getSelectedIndex() == 1) {
			int year = DateUtils.getYear(DateUtils.today()) - 1;
			return DateUtils.parseDateParts("1", "1", "" + year);
		}
		return null;
	}

	/**
	 * Mirrors getStartDate with 31 December, so for index 0 and current year Y the range runs from
	 * 1 January Y to 31 December Y, both inclusive in loadData.
	 */
	private Date getEndDate() {
		if (periodComboBox.getSelectedIndex() == 0) {
			return DateUtils.parseDateParts("31", "12", DateUtils.getYearText(DateUtils.today()));
		}
		else if (periodComboBox.getSelectedIndex() == 1) {
			int year = DateUtils.getYear(DateUtils.today()) - 1;
			return DateUtils.parseDateParts("31", "12", "" + year);
		}
		return null;
	}

	/**
	 * Sets the wait cursor both through appContext and on the table itself; hideBusy resets both.
	 */
	@Override
	public void showBusy() {
		appContext.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		appContext.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Set once the table model exists; display reports it, and prepare checks it so initTable runs
	 * at most once per panel.
	 */
	private boolean loaded = false;

	@Override
	public boolean display() {
		return loaded;
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * Only action code 0 reloads; every other code is ignored.
	 */
	@Override
	public void handleAction(int actionCode) {
		if (actionCode == 0) {
			loadData(null);
		}
	}

	/**
	 * Builds and loads the table on the first call; later calls do nothing.
	 */
	@Override
	public void prepare() {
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
		return statusIconPath;
	}

	/**
	 * Resolves the selected row from the table and the balance model, which exists only after
	 * prepare or autoLoad has run.
	 */
	@Override
	public Object getSelectedItem() {
		return TableMenus.getSelectedRow(appContext, table, tableModel);
	}

	public String getTitle() {
		return titleText;
	}

	@Override
	public String toString() {
		return getTitle();
	}

	@Override
	public void activate() {
	}

	/**
	 * Only moves focus to the table; no data is reloaded.
	 */
	@Override
	public void refresh() {
		table.requestFocus();
	}

	// ---------------------------------------------------------------

	private void loadData(DataRow object) {
		// A new list on each call, so a changed period replaces the old date clause instead of
		// adding to it.
		filters = new ArrayList();
		// Index 2 adds no clause, leaving the list empty and the period unrestricted.
		if (periodComboBox.getSelectedIndex() < 2) {
			// 0 - this year, 1 - last year 2 - without limit
			Date startDate = getStartDate();
			Date endDate = getEndDate();
			// Both dates are converted with SqlUtil.buildDateToSql and compared inclusively
			// against the beginn column.
			String dateFilter = "(beginn>=" + SqlUtil.buildDateToSql(startDate) + " and beginn<=" + SqlUtil.buildDateToSql(endDate) + ")";
			filters.add("(" + dateFilter + ")");
		}
		loadPage(object, rowLimit);
	}

	/**
	 * Lädt die Tabellendaten mit den aktuellen Filtern.
	 *
	 * @param object   Das Bezugsobjekt.
	 * @param rowLimit Die maximale Anzahl der Treffer.
	 */
	public void loadPage(DataRow object, int rowLimit) {
		// Requires initTable to have run, since tableModel is assigned only there. The model
		// receives the last built filters, the given limit and the two flags from the employee and
		// status check boxes.
		try {
			tableModel.load(filters, rowLimit, employeeCheckBox.isSelected(), statusCheckBox.isSelected());
			// Tells the table that all data changed, so every row is redrawn.
			tableModel.fireTableDataChanged();
		} catch (AppException e) {
			// A failed load is shown to the user and not rethrown; the count label and info button
			// below are still updated.
			appContext.showException(e);
		}
		// The count is read from the table, so it reflects whichever model the table holds at this
		// moment, shown in square brackets after formatting by TextFormat.
		countLabel.setText("[" + TextFormat.formatLong(appContext, table.getRowCount()) + "]");
		// The info button, which opens the limit dialog, is visible only while the model reports
		// that the row limit was reached.
		if (tableModel.isRowLimitReached()) {
			infoButton.setVisible(true);
		}
		else {
			infoButton.setVisible(false);
		}
	}

	private JScrollPane scrollPane;
	private JButton refreshButton;
	private JButton settingsButton;
	private JButton infoButton;
	private JCheckBox employeeCheckBox;
	private JCheckBox statusCheckBox;
	private JLabel periodLabel;
	private JLabel groupLabel;
	private JComboBox periodComboBox;
	private JPanel toolPanel;
	private JTable table;
	private ButtonGroup buttonGroup;
	private JLabel countLabel;

	/**
	 * Daten initial laden und Listeners auf der Table setzen
	 */
	private void initTable() {
		String tablename = tableName;
		// This panel has no add, delete or edit buttons, so null is passed for them below and only
		// the settings button is wired.
		JButton addButton = null, deleteButton = null, editButton = null, settingsButton = this.settingsButton;
		String addBtnTooltip = appContext.translate("hinzufuegen");
		String deleteBtnTooltip = appContext.translate("loeschen");
		String editBtnTooltip = appContext.translate("aendern");
		String reloadBtnTooltip = appContext.translate("einstellungen");

		// The model is handed the table as well as the context, table name and viewMode.
		this.tableModel = new BalanceTableModel(appContext, tablename, viewMode, table);
		// Data is loaded before setModel, so the model already holds rows when the table first
		// shows it.
		loadData(null);
		table.setModel(tableModel);

		// Widths are applied after setModel, once the table displays this model's columns.
		tableModel.updateColumnWidths();
		// Recounted here because the count taken inside loadPage came from the table while it
		// still held the four-row placeholder model.
		countLabel.setText("[" + TextFormat.formatLong(appContext, table.getRowCount()) + "]");

		/**
		 * Popupmenü auf Table und Toolbar setzen
		 */
		infoButton.addActionListener(new SettingsListener(AbsencePanel.this, table));

		// One popup menu is built for the settings button; a second one, built without a button,
		// goes to bindToolbar for the table.
		TableMenus.buildPopupMenu(appContext, tableModel, settingsButton);
		TableMenus.installColumnReorder(appContext, tableModel);
		// The reload tooltip passed here is the translated settings text, not a refresh text.
		TableMenus.bindToolbar(table, TableMenus.buildPopupMenu(appContext, tableModel, null), addButton, addBtnTooltip, deleteButton, deleteBtnTooltip, editButton, editBtnTooltip, settingsButton,
				reloadBtnTooltip);

		/**
		 * Table-Listeners setzen
		 */
		mouseListener = TableMenus.addDoubleClickListener(table, editButton);
	}

}
