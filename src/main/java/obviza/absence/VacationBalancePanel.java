/*
 * Shows the current user's summed absences in a table, grouped by gruppierung and optionally by
 * status, for the current year, the previous year or without a period limit. The table is built
 * lazily by initTable, in the constructor when loadOnStart is set or else on the first prepare
 * call, and the loaded flag keeps it to one build. Each reload runs refreshData, which rebuilds
 * the where list from the period combo box and the user name, then loadData, which has
 * BalanceTableModel query, refreshes the table and updates the row count and the row-limit info
 * button.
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
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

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
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.Lifecycle;
import obviza.ui2.FilterBinder;
import obviza.ui2.TabHost;
import obviza.ui3.ComponentStyler;
import obviza.ui3.TextFormat;

public class VacationBalancePanel extends JPanel implements TreeItemContent, DialogContent, CellEditorView, Lifecycle, TabHost {

	/**
	 * Package-private because NewAbsenceAction reads it to open the limit dialog.
	 */
	AppState context;
	private ListenerCallbacks owner;
	private MouseListener mouseListener;
	/**
	 * Serves as the model's view name, as the view looked up for row labels and as the value
	 * getTitle returns.
	 */
	public static String balanceViewName = "urlaub_saldo_dyn";
	public static int viewMode = 0;
	private static String objectNumberColumn = "objnummer";
	private static String iconPath = "16_16/status2_16.png";
	private static String nameConcatExpr = "CONCAT(name1,name2,name3)";
	/**
	 * These three titles are static, so every construction overwrites them through loadLabels with
	 * the current translations and all panels share them.
	 */
	public static String balanceTitle;
	public static String absenceTitle;
	public static String newAbsenceTitle;
	private BalanceTableModel tableModel;
	/**
	 * Null until refreshData first runs; setFilter and the limit dialog's callback reuse the last
	 * list without rebuilding it.
	 */
	private List whereClauses = null;
	/**
	 * Default limit for reloads started here, and the starting value NewAbsenceAction passes to
	 * the limit dialog.
	 */
	static int rowLimit = 50;
	private static boolean loadOnStart = false;
	/**
	 * Set once initTable has run, so prepare never builds the table twice; display reports it.
	 */
	private boolean loaded = false;
	private ButtonGroup buttonGroup;
	private JCheckBox statusCheckBox;
	private JComboBox periodComboBox;
	private JButton settingsButton;
	private JButton infoButton;
	private JButton refreshButton;
	private JLabel countLabel;
	private JTable table;
	private JLabel groupLabel;
	private JLabel periodLabel;
	private JPanel toolbarPanel;
	private JScrollPane tableScroll;

	private void loadLabels() {
		balanceTitle = Messages.get("abwesenheits-salden");
		absenceTitle = Messages.get("abwesenheit");
		newAbsenceTitle = Messages.get("neue_abwesenheit");
	}

	/**
	 * initComponents must run first, because setupTexts and setupListeners work on the components
	 * it creates.
	 */
	public VacationBalancePanel(AppState context) {
		initComponents();
		this.context = context;
		loadLabels();
		setupTexts();
		setupListeners();
		if (loadOnStart) {
			initTable();
			loaded = true;
		}
	}

	/**
	 * Row index 0 is labelled with the new-absence title; any other row gets the text of its
	 * objnummer column through the table definition of the balance view.
	 */
	@Override
	public String getRowLabel(DataRow row) {
		if (row.getIndex() == 0) {
			return newAbsenceTitle;
		}
		return TableFactory.forView(context, balanceViewName).getText(row, objectNumberColumn);
	}

	/**
	 * Replaces the design-time texts from initComponents with translations. The combo box items
	 * are added in a fixed order that getFromDate, getToDate and refreshData rely on: index 0
	 * current year, 1 last year, 2 no limit.
	 */
	private void setupTexts() {
		ComponentStyler.applyButtonStyle(this.refreshButton);
		ComponentStyler.applyButtonStyle(this.settingsButton);
		this.groupLabel.setText(Messages.get("gruppierung") + ":");
		this.periodLabel.setText(Messages.get("zeitraum") + ":");
		this.statusCheckBox.setText(Messages.get("status"));
		this.refreshButton.setToolTipText(context.translate("aktualisieren"));
		this.settingsButton.setToolTipText(context.translate("tabelleneinstellungen"));
		this.periodComboBox.removeAllItems();
		this.periodComboBox.addItem(Messages.get("aktuelles_jahr"));
		this.periodComboBox.addItem(Messages.get("letztes_jahr"));
		this.periodComboBox.addItem(Messages.get("ohne_einschraenkung"));
	}

	private void setupListeners() {
		table.getSelectionModel().addListSelectionListener(new SelectionHandler(this));
		FilterBinder.register(this, statusCheckBox, 0);
		FilterBinder.register(this, periodComboBox, 0);
	}

	/**
	 * Builds the toolbar panel, which holds the refresh button, the row count, the info button and
	 * the settings button above the scrolling table, and stacks the grouping and period rows above
	 * that panel.
	 */
	private void initComponents() {
		this.buttonGroup = new ButtonGroup();
		this.toolbarPanel = new JPanel();
		this.tableScroll = new JScrollPane();
		this.table = new JTable();
		this.countLabel = new JLabel();
		this.settingsButton = new JButton();
		this.refreshButton = new JButton();
		this.infoButton = new JButton();
		this.groupLabel = new JLabel();
		this.periodLabel = new JLabel();
		this.periodComboBox = new JComboBox<>();
		this.statusCheckBox = new JCheckBox();
		// The four-by-four model and its titles only fill the table until initTable installs the
		// BalanceTableModel.
		this.table.setModel(new DefaultTableModel(
				new Object[][] { { null, null, null, null }, { null, null, null, null },
						{ null, null, null, null }, { null, null, null, null } },
				new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.table.setRowHeight(20);
		this.tableScroll.setViewportView(table);
		this.countLabel.setText("[0]");
		this.settingsButton.setIcon(new ImageIcon(getClass().getResource("/menu24.png")));
		this.settingsButton.setToolTipText("");
		this.refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
		this.refreshButton.addActionListener(new RefreshListener(this));
		// The info button gets its listener only in initTable, once the model exists.
		this.infoButton.setIcon(new ImageIcon(getClass().getResource("/info24.png")));
		GroupLayout layout = new GroupLayout(this.toolbarPanel);
		this.toolbarPanel.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(this.countLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34,
												GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addGap(14, 14, 14)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(this.settingsButton, GroupLayout.PREFERRED_SIZE, 34,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(this.refreshButton, GroupLayout.PREFERRED_SIZE, 34,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(this.infoButton, GroupLayout.PREFERRED_SIZE, 34,
														GroupLayout.PREFERRED_SIZE))
										.addComponent(this.countLabel))
								.addGap(10, 10, 10)
								.addComponent(this.tableScroll, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
								.addContainerGap()));
		this.groupLabel.setText("Gruppierung:");
		this.periodLabel.setText("Zeitraum:");
		this.periodComboBox
				.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		this.statusCheckBox.setText("Status");
		GroupLayout layout1 = new GroupLayout(this);
		setLayout(layout1);
		layout1.setHorizontalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(layout1.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(this.periodLabel).addComponent(this.groupLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(this.statusCheckBox)
								.addComponent(this.periodComboBox, GroupLayout.PREFERRED_SIZE, 210,
										GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout1.setVerticalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING,
						layout1.createSequentialGroup()
								.addContainerGap()
								.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(this.groupLabel).addComponent(this.statusCheckBox))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(this.periodLabel)
										.addComponent(this.periodComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(this.toolbarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	@Override
	public void bind(ListenerCallbacks owner) {
		this.owner = owner;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	/**
	 * Reloads with the filter from the last refreshData call and the default row limit, without
	 * reading the period or user again.
	 */
	@Override
	public void setFilter(DataRow row) {
		loadData(row, rowLimit);
	}

	void onRefresh(ActionEvent event) {
		refreshData(null);
	}

	// Start of the period chosen in the combo box; null means no restriction.
	private Date getFromDate() {
		// With today in year Y, index 0 gives 1 January of Y, index 1 gives 1 January of Y-1, and
		// index 2 falls through to null.
		if (periodComboBox.getSelectedIndex() == 0) {
			return DateUtils.parseDateParts("1", "1",
					DateUtils.getYearText(DateUtils.today()));
		}
		if (periodComboBox.getSelectedIndex() == 1) {
			int year = DateUtils.getYear(DateUtils.today()) - 1;
			return DateUtils.parseDateParts("1", "1", "" + year);
		}
		return null;
	}

	// End of the period chosen in the combo box; null means no restriction.
	private Date getToDate() {
		// Mirrors getFromDate with 31 December: year Y for index 0, Y-1 for index 1, null for
		// index 2.
		if (periodComboBox.getSelectedIndex() == 0) {
			return DateUtils.parseDateParts("31", "12",
					DateUtils.getYearText(DateUtils.today()));
		}
		if (periodComboBox.getSelectedIndex() == 1) {
			int year = DateUtils.getYear(DateUtils.today()) - 1;
			return DateUtils.parseDateParts("31", "12", "" + year);
		}
		return null;
	}

	/**
	 * Sets the wait cursor both application-wide and on the table; hideBusy restores both.
	 */
	@Override
	public void showBusy() {
		context.showWaitCursor();
		table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	@Override
	public void hideBusy() {
		context.resetCursor();
		table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * True only after initTable has run.
	 */
	@Override
	public boolean display() {
		return loaded;
	}

	@Override
	public String getTitle() {
		return balanceViewName;
	}

	/**
	 * Only action index 0 triggers a reload; any other index is ignored.
	 */
	@Override
	public void handleAction(int index) {
		if (index == 0) {
			refreshData(null);
		}
	}

	/**
	 * Builds the table on first use; later calls do nothing because loaded stays true.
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
		return iconPath;
	}

	@Override
	public Object getSelectedItem() {
		return TableMenus.getSelectedRow(context, table, tableModel);
	}

	public String getDisplayTitle() {
		return balanceTitle;
	}

	/**
	 * Returns the translated balance title, so the panel appears under that name wherever it is
	 * rendered as text.
	 */
	@Override
	public String toString() {
		return getDisplayTitle();
	}

	@Override
	public void activate() {
	}

	/**
	 * Only moves focus to the table; it does not reload data.
	 */
	@Override
	public void refresh() {
		this.table.requestFocus();
	}

	// Builds the filter for the selected period and the current user, then reloads.
	private void refreshData(DataRow row) {
		// A fresh list is built on each call, so filters from earlier calls never pile up.
		this.whereClauses = new ArrayList();
		// Indexes 0 and 1 add a clause bounding beginn, e.g. index 1 limits it to 1 January
		// through 31 December of last year; index 2 adds none, as its dates are null.
		if (this.periodComboBox.getSelectedIndex() < 2) {
			Date date = getFromDate();
			Date date1 = getToDate();
			String period = "(beginn>=" + SqlUtil.buildDateToSql(date) + " and beginn<=" + SqlUtil.buildDateToSql(date1)
					+ ")";
			this.whereClauses.add("(" + period + ")");
		}
		// The user clause is always added, so only the current user's rows are summed whatever the
		// period.
		this.whereClauses.add("benutzer_bez=" + toSqlLiteral(context.getProfile().getUserName()));
		loadData(row, rowLimit);
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside, so a'b becomes 'a''b'; null
	 * becomes the bare word NULL.
	 */
	private static String toSqlLiteral(String value) {
		if (value == null) {
			return "NULL";
		}
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Needs initTable to have created the model first. Always loads without user grouping and
	 * groups by status only while the check box is ticked.
	 */
	public void loadData(DataRow row, int limit) {
		try {
			tableModel.load(whereClauses, limit, false, statusCheckBox.isSelected());
			// Makes the JTable re-read the model so the new rows appear.
			tableModel.fireTableDataChanged();
		} catch (AppException exception) {
			context.showException(exception);
		}
		// The count and the info button are updated even after a failed load, from whatever the
		// model now holds.
		countLabel.setText("[" + TextFormat.formatLong(context, table.getRowCount()) + "]");
		// The info button, which opens the limit dialog, shows only when the model reports that
		// the last load hit the row limit.
		if (tableModel.isRowLimitReached()) {
			infoButton.setVisible(true);
		} else {
			infoButton.setVisible(false);
		}
	}

	/**
	 * Creates the model and loads it before installing it on the table, then wires the popup
	 * menus, column reordering, toolbar and double-click handling.
	 */
	private void initTable() {
		String viewName = balanceViewName;
		JTable tableView = table;
		// This panel has no add, delete or edit button, so null is handed to bindToolbar and to
		// the double-click listener.
		JButton addButton = null;
		String addText = context.translate("hinzufuegen");
		JButton deleteButton = null;
		String deleteText = context.translate("loeschen");
		JButton editButton = null;
		String editText = context.translate("aendern");
		String settingsText = context.translate("einstellungen");
		JLabel label = countLabel;
		tableModel = new BalanceTableModel(context, viewName, viewMode, tableView);
		// refreshData runs while the placeholder model is still on the table, so the count it
		// writes reflects the four placeholder rows; that is why the label is set again after
		// setModel.
		refreshData(null);
		tableView.setModel(tableModel);
		tableModel.updateColumnWidths();
		label.setText("[" + TextFormat.formatLong(context, tableView.getRowCount()) + "]");
		// Because initTable runs only once, the info button gets a single listener.
		infoButton.addActionListener(new NewAbsenceAction(this, tableView));
		TableMenus.buildPopupMenu(context, tableModel, settingsButton);
		TableMenus.installColumnReorder(context, tableModel);
		TableMenus.bindToolbar(tableView, TableMenus.buildPopupMenu(context, tableModel, null), addButton, addText,
				deleteButton, deleteText, editButton, editText, settingsButton, settingsText);
		mouseListener = TableMenus.addDoubleClickListener(tableView, editButton);
	}

}
