/*
 * Shows a tabbed panel whose first tab lists the registered reports, filtered by category and
 * type, and whose further tabs each hold one opened report. The constructor builds the widgets,
 * fills and sorts the report list, reopens the tabs saved in the profile settings, restores the
 * filter selection and only then attaches listeners. Filter changes rebuild the table and store
 * the filter indexes, while period changes and the refresh button send event 1 to every open
 * report tab. Open tabs are kept in a list that runs parallel to the tabbed pane, shifted by one
 * for the fixed list tab, and their ids are saved after each open or removal.
 */
package obviza.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.DateUtils;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.table.popup.TableMenus;
import obviza.ui2.FilterBinder;
import obviza.ui2.ListenerCallbacks;
import obviza.ui2.TabHost;
import obviza.ui2.TabPanel;
import obviza.ui2.TabUtils;
import obviza.ui3.CommonUtil;

public class ReportPanel2 extends JPanel implements ListenerCallbacks, TabHost {
  private AppState settings;
  private DefaultTableModel tableModel;
  /**
   * Report menu entries, sorted by label; the table rows, the filter boxes and the row-to-entry
   * mapping in selectedReport are all derived from this order.
   */
  private List reports;
  /**
   * Open TabPanels in tab order; entry i is shown at tabbedPane index i + tabOffset.
   */
  private List tabs = new ArrayList();
  /**
   * Index 0 of the tabbed pane is the fixed report list, so every open report tab sits one
   * position later than its entry in tabs.
   */
  private int tabOffset = 1;
  /**
   * Set only as the last step of the constructor and returned by display().
   */
  private boolean initialized = false;
  JButton openButton;
  private JButton refreshButton;
  private JComboBox monthBox;
  private JComboBox yearBox;
  private JComboBox categoryBox;
  private JComboBox typeBox;
  private JLabel periodLabel;
  private JLabel categoryLabel;
  private JLabel typeLabel;
  private JPanel reportsTab;
  private JPanel topPanel;
  private JPanel filterPanel;
  private JScrollPane scrollPane;
  JTabbedPane tabbedPane;
  JTable reportTable;

  /**
   * The order matters: the widgets must exist before texts are set, reports must be created in
   * initControls before it is filled and sorted, and restoreTabs needs the filled list because
   * createTab searches it. The filter boxes are filled and their saved selection restored before
   * attachListeners, so FilterBinder only sees later user changes, and the table is built last so
   * it uses the restored filters.
   */
  public ReportPanel2(AppState settings) {
	initComponents();
	this.settings = settings;
	localizeTexts();
	initControls();
	ReportRegistry.registerReports(reports);
	Collections.sort(reports, new ReportNameComparator(this));
	restoreTabs();
	updateFilterBoxes();
	attachListeners();
	refreshTable();
	initialized = true;
  }

  private void localizeTexts() {
	// Index 0 of monthBox is the all-months entry, followed by the twelve months in calendar
	// order; selectedMonthIndex and startDate depend on this layout.
	periodLabel.setText(Messages.getString("zeitraum") + ":");
	monthBox.removeAllItems();
	monthBox.addItem(Messages.getString("alle_monate"));
	monthBox.addItem(Messages.getString("januar"));
	monthBox.addItem(Messages.getString("februar"));
	monthBox.addItem(Messages.getString("maerz"));
	monthBox.addItem(Messages.getString("april"));
	monthBox.addItem(Messages.getString("mai"));
	monthBox.addItem(Messages.getString("juni"));
	monthBox.addItem(Messages.getString("juli"));
	monthBox.addItem(Messages.getString("august"));
	monthBox.addItem(Messages.getString("september"));
	monthBox.addItem(Messages.getString("oktober"));
	monthBox.addItem(Messages.getString("november"));
	monthBox.addItem(Messages.getString("dezember"));
	refreshButton.setText(Messages.getString("aktualisieren"));
	tabbedPane.setTitleAt(0, Messages.getString("alle_auswertungen"));
	openButton.setText(Messages.getString("auswertung_oeffnen"));
	categoryLabel.setText(Messages.getString("kategorie") + ":");
	typeLabel.setText(Messages.getString("typ") + ":");
	reportTable.getColumnModel().getColumn(0).setHeaderValue(Messages.getString("bezeichnung"));
	reportTable.getColumnModel().getColumn(1).setHeaderValue(Messages.getString("kategorie"));
	reportTable.getColumnModel().getColumn(2).setHeaderValue(Messages.getString("typ"));
  }

  private void initControls() {
	// Creates the empty list that ReportRegistry.registerReports fills in the constructor.
	reports = new ArrayList();
	int monthIndex = DateUtils.getMonthNumber(new Date());
	monthBox.setSelectedIndex(monthIndex);
	int year = DateUtils.getYear(new Date());
	yearBox.removeAllItems();
	// Lists years from the current one down to 2015, newest first, so index 0 is the current year.
	for (; year >= 2015; year--) {
	  yearBox.addItem("" + year);
	}
	tabbedPane.setUI(new ReportTabbedPaneUI(this));
	// Stays disabled until ReportSelectionListener sees a selected row.
	openButton.setEnabled(false);
  }

  /**
   * Collects the distinct sections and kinds of all reports, sorts them, and places each behind an
   * all-entries item at index 0, which matchesFilter treats as no filter.
   */
  private void updateFilterBoxes() {
	List sections = new ArrayList();
	List kinds = new ArrayList();
	for (MenuEntry entry : (List<MenuEntry>) reports) {
	  String section = entry.getSection();
	  String kind = entry.getKind();
	  if (!sections.contains(section)) {
		sections.add(section);
	  }
	  if (!kinds.contains(kind)) {
		kinds.add(kind);
	  }
	}
	Collections.sort(sections);
	Collections.sort(kinds);
	categoryBox.removeAllItems();
	categoryBox.addItem(Messages.getString("alle_kategorien"));
	for (String section : (List<String>) sections) {
	  categoryBox.addItem(section);
	}
	typeBox.removeAllItems();
	typeBox.addItem(Messages.getString("alle_typen"));
	for (String kind : (List<String>) kinds) {
	  typeBox.addItem(kind);
	}
	try {
	  Integer categoryIndex = settings.getProfileSettingInt("PanelAusw.filter1");
	  // The stored index is used only if it falls inside the rebuilt box, so a profile value that
	  // is too large leaves the default all-entries selection in place.
	  if (categoryIndex != null && categoryBox.getItemCount() > categoryIndex.intValue()) {
		categoryBox.setSelectedIndex(categoryIndex);
	  }
	  Integer typeIndex = settings.getProfileSettingInt("PanelAusw.filter2");
	  if (typeIndex != null && typeBox.getItemCount() > typeIndex.intValue()) {
		typeBox.setSelectedIndex(typeIndex);
	  }
	}
	catch (AppException ex) {
	  settings.showException(ex);
	}
  }

  private void refreshTable() {
	tableModel = (DefaultTableModel) reportTable.getModel();
	// Rows are removed from the last to the first, so each removal leaves the indexes of the rows
	// still to be removed unchanged.
	for (int i = tableModel.getRowCount() - 1; i >= 0; i--) {
	  tableModel.removeRow(i);
	}
	for (MenuEntry entry : (List<MenuEntry>) reports) {
	  if (!matchesFilter(entry)) {
		continue;
	  }
	  addReportRow(entry);
	}
  }

  private boolean matchesFilter(MenuEntry entry) {
	// Selected index 0 means all categories; any other index keeps only entries whose section
	// equals the shown text.
	if (categoryBox.getSelectedIndex() > 0 && !CommonUtil.getComboBoxText(categoryBox).equals(entry.getSection())) {
	  return false;
	}
	if (typeBox.getSelectedIndex() > 0 && !CommonUtil.getComboBoxText(typeBox).equals(entry.getKind())) {
	  return false;
	}
	return true;
  }

  private void addReportRow(MenuEntry entry) {
	String[] cells = new String[3];
	// Each cell gets a leading space, which only affects how the text is displayed, since entries
	// are found again by position and not by text.
	cells[0] = " " + entry.getLabel();
	cells[1] = " " + entry.getSection();
	cells[2] = " " + entry.getKind();
	tableModel.addRow(cells);
  }

  private void attachListeners() {
	// A double click on a row is routed to openButton, so it follows the same path as clicking the
	// button.
	TableMenus.addDoubleClickListener(reportTable, openButton);
	tabbedPane.addChangeListener(new TabChangeListener(this));
	reportTable.getSelectionModel().addListSelectionListener(new ReportSelectionListener(this));
	// group 0: period boxes, group 1: table filter boxes
	FilterBinder.bind(this, monthBox, 0);
	FilterBinder.bind(this, yearBox, 0);
	FilterBinder.bind(this, categoryBox, 1);
	FilterBinder.bind(this, typeBox, 1);
  }

  @Override
  public void handleAction(int index) {
	// Index is the group number FilterBinder was given in attachListeners.
	if (index == 0) {
	  refreshAllTabs();
	}
	else if (index == 1) {
	  refreshTable();
	  try {
		// Saves the selected indexes, not the texts, so they can be restored by updateFilterBoxes
		// on the next start.
		settings.setProfileSetting("PanelAusw.filter1", categoryBox.getSelectedIndex());
		settings.setProfileSetting("PanelAusw.filter2", typeBox.getSelectedIndex());
	  }
	  catch (AppException ex) {
		settings.showException(ex);
	  }
	}
  }

  private void initComponents() {
	topPanel = new JPanel();
	filterPanel = new JPanel();
	periodLabel = new JLabel();
	monthBox = new JComboBox();
	yearBox = new JComboBox();
	refreshButton = new JButton();
	tabbedPane = new JTabbedPane();
	reportsTab = new JPanel();
	openButton = new JButton();
	scrollPane = new JScrollPane();
	reportTable = new JTable();
	categoryLabel = new JLabel();
	categoryBox = new JComboBox();
	typeLabel = new JLabel();
	typeBox = new JComboBox();
	GroupLayout layout = new GroupLayout(topPanel);
	topPanel.setLayout(layout);
	// topPanel gets only an empty 100-pixel layout and is never added to this panel's layout.
	layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));
	layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));
	setBackground(new Color(173, 173, 173));
	periodLabel.setText("Zeitraum:");
	monthBox.setMaximumRowCount(13);
	// These month names and the year below are replaced by localizeTexts and initControls before
	// the panel is shown.
	monthBox.setModel(new DefaultComboBoxModel(new String[] {"Alle Monate", "Januar", "Februar", "M\u00e4rz", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember"}));
	yearBox.setMaximumRowCount(13);
	yearBox.setModel(new DefaultComboBoxModel(new String[] {"2017"}));
	refreshButton.setText("Aktualisieren");
	refreshButton.addActionListener(new RefreshActionListener(this));
	GroupLayout layout1 = new GroupLayout(filterPanel);
	filterPanel.setLayout(layout1);
	layout1.setHorizontalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout1.createSequentialGroup().addContainerGap().addComponent(periodLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(monthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(yearBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(refreshButton).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	layout1.setVerticalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout1.createSequentialGroup().addContainerGap().addGroup(layout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(periodLabel).addComponent(monthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(yearBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(refreshButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	openButton.setIcon(new ImageIcon(getClass().getResource("/zoom24-24.png")));
	openButton.setText("Auswertung \u00f6ffnen");
	openButton.addActionListener(new OpenReportActionListener(this));
	// Starts with no rows; the German headers are overwritten by localizeTexts and the rows are
	// added by refreshTable.
	reportTable.setModel(new ReportTableModel4(this, new Object[0][], new String[] {"Bezeichnung", "Kategorie", "Typ"}));
	reportTable.setRowHeight(20);
	// Single selection, so selectedReport only reads the first selected row.
	reportTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	reportTable.getTableHeader().setReorderingAllowed(false);
	scrollPane.setViewportView(reportTable);
	categoryLabel.setText("Kategorie:");
	categoryBox.setMaximumRowCount(12);
	// The placeholder items in both filter boxes are replaced by updateFilterBoxes.
	categoryBox.setModel(new DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
	typeLabel.setText("Typ:");
	typeBox.setModel(new DefaultComboBoxModel(new String[] {"Item 1", "Item 2", "Item 3", "Item 4"}));
	GroupLayout layout2 = new GroupLayout(reportsTab);
	reportsTab.setLayout(layout2);
	layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout2.createSequentialGroup().addContainerGap().addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout2.createSequentialGroup().addComponent(openButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(categoryLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(categoryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(typeLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(typeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE)).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)).addContainerGap()));
	layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout2.createSequentialGroup().addContainerGap().addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(openButton).addComponent(categoryLabel).addComponent(categoryBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(typeLabel).addComponent(typeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE).addContainerGap()));
	tabbedPane.addTab("Alle Auswertungen", reportsTab);
	GroupLayout layout3 = new GroupLayout(this);
	setLayout(layout3);
	layout3.setHorizontalGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout3.createSequentialGroup().addContainerGap().addGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(filterPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(tabbedPane))));
	layout3.setVerticalGroup(layout3.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout3.createSequentialGroup().addComponent(filterPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(tabbedPane)));
  }

  void openSelectedReport(ActionEvent event) {
	if (reportTable.getSelectedRows().length == 0) {
	  // This message is a fixed German string and is not passed through Messages.
	  settings.showError("Bitte eine Auswertung ausw\u00e4hlen.");
	  return;
	}
	MenuEntry entry = selectedReport();
	DataRow tab = new DataRow();
	// The new DataRow carries only the report's position, which openTab and createTab use as the
	// tab id.
	tab.setIndex(entry.getPosition());
	openTab(tab);
  }

  // maps the selected table row back to the entry in the filtered report list
  private MenuEntry selectedReport() {
	int[] selectedRows = reportTable.getSelectedRows();
	if (selectedRows.length == 0) {
	  return null;
	}
	int firstRow = selectedRows[0];
	int rowIndex = -1;
	for (MenuEntry entry : (List<MenuEntry>) reports) {
	  // Because of short-circuit evaluation, rowIndex is incremented only for entries that pass
	  // the filter, which mirrors the rows refreshTable added. For example, with reports A and C
	  // in category X and B in category Y, filtering on X shows A and C, and row 1 returns C.
	  if (!matchesFilter(entry) || firstRow != ++rowIndex) {
		continue;
	  }
	  return entry;
	}
	return null;
  }

  void onRefresh(ActionEvent event) {
	refreshAllTabs();
  }

  @Override
  public boolean display() {
	return initialized;
  }

  @Override
  public void openTab(DataRow tab) {
	// Index 0 skips the duplicate check, so such a tab is always passed on to createTab.
	if (tab.getIndex() != 0) {
	  // select an already open tab instead of opening it twice
	  for (int i = 0; i < tabs.size(); i++) {
		TabPanel p = (TabPanel) tabs.get(i);
		if (tab != null && p.getRow() != null && tab.getIndex() == p.getRow().getIndex()) {
		  tabbedPane.setSelectedIndex(i + tabOffset);
		  return;
		}
	  }
	}
	// createTab returns null when no report has this position, for example an id of -1 from a
	// setting that could not be parsed, and then nothing is opened.
	TabPanel tabPanel = createTab(tab);
	if (tabPanel == null) {
	  return;
	}
	tabs.add(tabPanel);
	String title = tabPanel.getTitle();
	tabbedPane.addTab(title, tabPanel.getContent());
	// Replaces the plain title with a TabComponentPanel that holds the settings, the pane and the
	// TabPanel.
	tabbedPane.setTabComponentAt(tabbedPane.getTabCount() - 1, new TabComponentPanel(settings, tabbedPane, tabPanel));
	tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
	// The id list is saved after every successful open, so restoreTabs rewrites the setting with
	// the tabs it could actually recreate.
	saveTabs();
  }

  private void saveTabs() {
	// Joins the tab ids with semicolons in tab order, so tabs with ids 3 and 7 are stored as
	// "3;7"; with no tabs an empty string is stored.
	String text = "";
	for (int i = 0; i < tabs.size(); i++) {
	  int tabId = ((TabPanel) tabs.get(i)).getRow().getIndex();
	  if (!text.isEmpty()) {
		text = text + ";";
	  }
	  text = text + tabId;
	}
	try {
	  settings.setProfileSetting("PanelAusw.tabs", text);
	}
	catch (AppException ex) {
	  settings.showException(ex);
	}
  }

  private void restoreTabs() {
	try {
	  String text = settings.getProfileSetting("PanelAusw.tabs");
	  if (text == null || text.isEmpty()) {
		return;
	  }
	  // Each id is opened through openTab, which skips ids already open and ids that match no
	  // report.
	  String[] parts = text.split(";");
	  for (int i = 0; i < parts.length; i++) {
		int tabId = CommonUtil.parseIntOrDefault(parts[i], -1);
		DataRow tab = new DataRow();
		tab.setIndex(tabId);
		openTab(tab);
	  }
	}
	catch (AppException ex) {
	  settings.showException(ex);
	}
	// After restoring, the report list tab is selected again instead of the last reopened report.
	tabbedPane.setSelectedIndex(0);
  }

  @Override
  public void setTabTitle(Component component, String title) {
	TabUtils.setTabTitle(component, title, tabbedPane);
  }

  @Override
  public void refreshTab(DataRow tab) {
  }

  @Override
  public void removeTab(int tabIndex) {
	// tabIndex is a tabbedPane index, so tabOffset is subtracted to find the matching TabPanel in
	// tabs before it is dropped and the id list is saved.
	TabPanel tabPanel = (TabPanel) tabs.get(tabIndex - tabOffset);
	tabs.remove(tabPanel);
	saveTabs();
  }

  @Override
  public void closeTab(DataRow tab) {
	TabUtils.removeTab(tab, tabs, tabbedPane, tabOffset);
  }

  @Override
  public boolean hasTab(DataRow tab) {
	return TabUtils.containsPage(tabs, tab);
  }

  @Override
  public String getTabTitle(DataRow tab) {
	return "";
  }

  public int selectedMonthIndex() {
	// Maps monthBox indexes to 0 for January through 11 for December, and -1 for all months.
	return monthBox.getSelectedIndex() - 1;
  }

  public int selectedYear() {
	// The year text is parsed with 2020 passed as the default to parseIntOrDefault.
	return CommonUtil.parseIntOrDefault(CommonUtil.getComboBoxText(yearBox), 2020);
  }

  public boolean isAllMonths() {
	return monthBox.getSelectedIndex() == 0;
  }

  /**
   * Returns the first day of the selected month, or January 1 for all months. For example,
   * selecting the fourth item (the third month) gives selectedMonthIndex 2, month 3, and parts
   * "01", "3" and the year.
   */
  public Date startDate() {
	int month = selectedMonthIndex();
	int year = selectedYear();
	if (month == -1) {
	  month = 1;
	}
	else {
	  month++;
	}
	return DateUtils.parseDateParts("01", "" + month, "" + year);
  }

  /**
   * For all months this is December 31 of the selected year; otherwise DateUtils.endOfMonth is
   * applied to startDate, so both ends always refer to the same month.
   */
  public Date endDate() {
	int month = selectedMonthIndex();
	int year = selectedYear();
	if (month == -1) {
	  return DateUtils.parseDateParts("31", "12", "" + year);
	}
	return DateUtils.endOfMonth(startDate());
  }

  /**
   * Gives the period bounds in the SQL date form built by SqlUtil.buildDateToSql, for report tabs
   * to use in queries.
   */
  public String startDateText() {
	return SqlUtil.buildDateToSql(startDate());
  }

  public String endDateText() {
	return SqlUtil.buildDateToSql(endDate());
  }

  private void refreshAllTabs() {
	// Event 1 is sent to each open tab, both from the refresh button and from changes to the
	// period boxes.
	for (int i = 0; i < tabs.size(); i++) {
	  ((TabPanel) tabs.get(i)).handleEvent(1);
	}
  }

  private TabPanel createTab(DataRow tab) {
	for (MenuEntry entry : (List<MenuEntry>) reports) {
	  // Finds the first report whose position equals the requested id and has that report's
	  // factory build the tab, with this panel as host.
	  if (tab.getIndex() == entry.getPosition()) {
		return entry.getFactory().create(this, tab);
	  }
	}
	return null;
  }
}
