/*
 * Shows a three-column table that, per value of a configurable grouping column, counts rows of the
 * prefixed kunde table created in the period chosen on a shared ReportPanel2 and in a comparison
 * period: the previous month, or the same range one year earlier when all months are selected.
 * refresh and reload, also reached through handleEvent, run loadRows. loadRows renames the column
 * headers, empties the model, fills one map from two queryCounts calls and adds one row per sorted
 * group. The cached month and year keep refresh from reloading an unchanged selection. The print,
 * CSV and PDF buttons hand the table to the export helpers through small listener classes.
 */
package obviza.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.core.SqlUtil;
import obviza.core.Translator.Messages;
import obviza.ui2.CsvExporter;
import obviza.ui2.DocumentPropertiesDialog;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabPanel;
import obviza.ui3.TableStyler;

public class ReportTablePanel extends JPanel implements TabPanel, Lifecycle {
	private AppState app;

	/**
	 * Returned by getRow; nothing else in this class reads it.
	 */
	private DataRow params;

	/**
	 * Supplies the month index, year, date range and all-months flag, and removes tabs for
	 * removeEntry.
	 */
	private ReportPanel2 periodSelector;

	private String title;
	/**
	 * Column name placed into the SQL as both the select and the group-by key.
	 */
	private String groupColumn;
	/**
	 * Header text for column 0, applied by updateHeaders on every load.
	 */
	private String rowHeader;

	/**
	 * Month index and year of the last load that was started; -1 before the first load and again
	 * after reload or a failed load.
	 */
	private int cachedMonth = -1;
	private int cachedYear = -1;

	private boolean initialized = false;

	public ReportTablePanel(ReportPanel2 periodSelector, DataRow params, String title, String groupColumn, String rowHeader) {
		// The components, including table, must exist before configureDisplay styles its columns.
		initComponents();
		app = AppState.getInstance();
		this.periodSelector = periodSelector;
		this.params = params;
		this.title = title;
		this.rowHeader = rowHeader;
		this.groupColumn = groupColumn;
		configureDisplay();
		postInit();
		initialized = true;
	}

	@Override
	public String getTitle() {
		return title;
	}

	private String getRowHeader() {
		return rowHeader;
	}

	/**
	 * Nothing is loaded when month and year match the cached pair. The pair is stored before
	 * loading and cleared again when the load fails, so the next refresh retries it.
	 */
	public void refresh() {
		if (cachedMonth == periodSelector.selectedMonthIndex() &&
		    cachedYear == periodSelector.selectedYear()) {
			return;
		}
		cachedMonth = periodSelector.selectedMonthIndex();
		cachedYear = periodSelector.selectedYear();
		try {
			loadRows();
		} catch (Exception e) {
			// Any Exception from loadRows ends here, including its declared SQLException and
			// AppException. Because rows are cleared before the queries run, a failing query
			// leaves the table empty under already renamed headers.
			cachedMonth = -1;
			cachedYear = -1;
			app.reportTcpError("Exception in " + getClass() + ": " + e);
			app.showUnknownError();
		}
	}

	private void configureDisplay() {
		// Centres the two count columns, 1 and 2; column 0 keeps the default alignment.
		TableStyler.setCenterAlignedColumn(table, 1);
		TableStyler.setCenterAlignedColumn(table, 2);
	}

	private void postInit() {}

	@Override
	public void handleEvent(int aSource) {
		// Source 0 reloads only a changed selection, source 1 always reloads, and other values do
		// nothing.
		if (aSource == 0) {
			refresh();
		} else if (aSource == 1) {
			reload();
		}
	}

	private void initComponents() {
		buttonPanel = new JPanel();
		printButton = new JButton();
		csvButton = new JButton();
		pdfButton = new JButton();
		rowCountLabel = new JLabel();
		scrollPane = new JScrollPane();
		table = new JTable();

		buttonPanel.setBackground(new Color(204, 204, 204));

		printButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
		printButton.setToolTipText("Tabelle ausdrucken");
		printButton.setFocusPainted(false);
		printButton.setMaximumSize(new Dimension(57, 33));
		printButton.setMinimumSize(new Dimension(57, 33));
		printButton.setPreferredSize(new Dimension(57, 33));
		printButton.addActionListener(new PrintListener(this));

		csvButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		csvButton.setToolTipText("Tabelle in CSV-Format exportieren");
		csvButton.setFocusPainted(false);
		csvButton.addActionListener(new ExportListener(this));

		pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		pdfButton.setToolTipText("Speichern in PDF-Format");
		pdfButton.setFocusPainted(false);
		pdfButton.addActionListener(new PdfListener(this));

		// Placeholder count, replaced after each load.
		rowCountLabel.setText("[0]");

		// The four empty rows and the header names are placeholders: loadRows clears the rows and
		// updateHeaders renames all three columns before any data is shown.
		table.setModel(new ReportTableModel(this, new Object[][]{ {null, null, null},
		                                                          {null, null, null},
		                                                          {null, null, null},
		                                                          {null, null, null} },
		                                    new String[]{"Kategorie", "Monat1", "Monat2"}));
		table.setRowHeight(20);
		// A fixed column order keeps view indices 0 to 2, which configureDisplay and updateHeaders
		// address, on the same columns.
		table.getTableHeader().setReorderingAllowed(false);
		scrollPane.setViewportView(table);

		GroupLayout groupLayout = new GroupLayout(buttonPanel);
		buttonPanel.setLayout(groupLayout);
		// The buttons sit in one row, each 33 wide with 7-pixel gaps, and a stretchable gap pushes
		// the row count label to the right edge; the scroll pane takes the full width.
		groupLayout.setHorizontalGroup(
		        groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                   .addGroup(groupLayout.createSequentialGroup().addContainerGap().addGroup(
		                           groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                                      .addComponent(scrollPane,
		                                                    GroupLayout.Alignment.TRAILING,
		                                                    GroupLayout.DEFAULT_SIZE, 379,
		                                                    Short.MAX_VALUE).addGroup(
		                                   GroupLayout.Alignment.TRAILING,
		                                   groupLayout.createSequentialGroup()
		                                              .addComponent(printButton,
		                                                            GroupLayout.PREFERRED_SIZE, 33,
		                                                            GroupLayout.PREFERRED_SIZE)
		                                              .addGap(7, 7, 7).addComponent(csvButton,
		                                                                            GroupLayout.PREFERRED_SIZE,
		                                                                            33,
		                                                                            GroupLayout.PREFERRED_SIZE)
		                                              .addGap(7, 7, 7).addComponent(pdfButton,
		                                                                            GroupLayout.PREFERRED_SIZE,
		                                                                            33,
		                                                                            GroupLayout.PREFERRED_SIZE)
		                                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
		                                                               GroupLayout.DEFAULT_SIZE,
		                                                               Short.MAX_VALUE)
		                                              .addComponent(rowCountLabel)))
		                         .addContainerGap()));
		// Vertically the button row comes first, and the scroll pane below it takes all remaining
		// height, starting from 250.
		groupLayout.setVerticalGroup(groupLayout
		                                     .createParallelGroup(GroupLayout.Alignment.LEADING)
		                                     .addGroup(GroupLayout.Alignment.TRAILING,
		                                               groupLayout.createSequentialGroup()
		                                                          .addContainerGap()
		                                                          .addGroup(groupLayout.createParallelGroup(
		                                                                  GroupLayout.Alignment.TRAILING)
		                                                                               .addComponent(
		                                                                                       printButton,
		                                                                                       GroupLayout.PREFERRED_SIZE,
		                                                                                       33,
		                                                                                       GroupLayout.PREFERRED_SIZE)
		                                                                               .addComponent(
		                                                                                       csvButton,
		                                                                                       GroupLayout.PREFERRED_SIZE,
		                                                                                       33,
		                                                                                       GroupLayout.PREFERRED_SIZE)
		                                                                               .addComponent(
		                                                                                       pdfButton,
		                                                                                       GroupLayout.PREFERRED_SIZE,
		                                                                                       33,
		                                                                                       GroupLayout.PREFERRED_SIZE)
		                                                                               .addComponent(
		                                                                                       rowCountLabel))
		                                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                                                          .addComponent(scrollPane,
		                                                                        GroupLayout.DEFAULT_SIZE,
		                                                                        250,
		                                                                        Short.MAX_VALUE)
		                                                          .addContainerGap()));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The outer layout stretches buttonPanel, which holds every other component, over the
		// whole panel.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                                .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE,
		                                              GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		                              .addComponent(buttonPanel, GroupLayout.Alignment.TRAILING,
		                                            GroupLayout.DEFAULT_SIZE,
		                                            GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	/**
	 * Called from PrintListener; the dialog gets the live table and this panel's title.
	 */
	void printTable(ActionEvent evt) {
		new DocumentPropertiesDialog(app, table, getTitle(), this).showPrint();
	}

	void exportCsv(ActionEvent event) {
		// The CSV file name is the tab title, a space, and today's date as formatted by
		// DateUtils.todayFormatted.
		String filename = getTitle() + " " + DateUtils.todayFormatted(app);
		try {
			CsvExporter.exportTable(app, table, filename);
		} catch (AppException appException) {
			// An export failure is shown to the user instead of propagating into the button's
			// event handling.
			app.showException(appException);
		}
	}

	/**
	 * Called from PdfListener; it opens the same dialog as printing, through showPdf instead of
	 * showPrint.
	 */
	final void exportPdf(ActionEvent event) {
		new DocumentPropertiesDialog(app, table, getTitle(), this).showPdf();
	}

	@Override
	public JPanel getContent() {
		return this;
	}

	/**
	 * Both flags are fixed at false, since the table is read-only and holds nothing to save.
	 */
	@Override
	public boolean isSaved() {
		return false;
	}

	@Override
	public boolean isNew() {
		return false;
	}

	@Override
	public String getConfirmTitle() {
		return app.translate("bestaetigung");
	}

	@Override
	public String getConfirmMessage() {
		return Messages.getString("moechten_sie_die_auswertung_schliessen");
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	@Override
	public void removeEntry(int id) {
		periodSelector.removeTab(id);
	}

	@Override
	public DataRow getRow() {
		return params;
	}

	public void reload() {
		// Clearing the cache makes the following refresh load again, unless the selector reports
		// month index -1 and year -1.
		cachedMonth = -1;
		cachedYear = -1;
		refresh();
	}

	@Override
	public void showBusy() {}

	@Override
	public void hideBusy() {}

	/**
	 * Sets column 0 to rowHeader and columns 1 and 2 to the two compared periods, in the same
	 * order in which loadRows fills them.
	 */
	public void updateHeaders() {
		table.getColumnModel().getColumn(0).setHeaderValue(getRowHeader());
		if (periodSelector.isAllMonths()) {
			// If all months show the full months of both years
			int currentYear = periodSelector.selectedYear();
			// For a selected year Y, column 1 reads the "jahr" text plus Y and column 2 the same
			// text plus Y - 1, matching the second query shifted back one year.
			String yearHeader = Messages.getString("jahr") + " " + currentYear;
			String prevYearHeader = Messages.getString("jahr") + " " + (currentYear - 1);

			table.getColumnModel().getColumn(1).setHeaderValue(yearHeader);
			table.getColumnModel().getColumn(2).setHeaderValue(prevYearHeader);
		} else {
			// Show selected month and the month before
			final Date startDate = periodSelector.startDate();
			final String monthAndYear = DateUtils.monthYearName(app, startDate);

			// Calculate previous month
			final Date prevMonthDate = DateUtils.shiftDate(startDate, Calendar.MONTH, -1);
			final String prevMonthYear = DateUtils.monthYearName(app, prevMonthDate);

			// Update headers
			table.getColumnModel().getColumn(1).setHeaderValue(monthAndYear);
			table.getColumnModel().getColumn(2).setHeaderValue(prevMonthYear);
		}
		table.getTableHeader().repaint();
	}

	private void loadRows() throws SQLException, AppException {
		// The headers are renamed first, so they match the new selection even if a query below
		// fails.
		updateHeaders();

		// Emptying the model before querying drops both the placeholder rows and the previous
		// selection's rows.
		clearRows();

		// One map gathers both periods, so each group value gives one CategoryTotals, with the
		// first period as its amount and the comparison period as its second amount.
		Map<String, CategoryTotals> map = new HashMap<>();
		final Date fromDate = periodSelector.startDate();
		final Date toDate = periodSelector.endDate();

		queryCounts(map, fromDate, toDate, 0);

		// Query second amount
		Date fromDateSecond = DateUtils.shiftDate(fromDate, Calendar.MONTH, -1);
		Date toDateSecond = DateUtils.endOfMonth(fromDateSecond);
		if (periodSelector.isAllMonths()) {
			fromDateSecond = DateUtils.shiftDate(fromDate, Calendar.YEAR, -1);
			toDateSecond = DateUtils.shiftDate(toDate, Calendar.YEAR, -1);
		}
		queryCounts(map, fromDateSecond, toDateSecond, 1);

		// One sorted list fixes the row order; column 1 takes each group's amount and column 2 its
		// second amount.
		List<CategoryTotals> list = CategoryTotals.sortedValues(map);

		// Fill table
		DefaultTableModel tableModel = getTableModel();
		for (CategoryTotals totals : list) {
			// Category name, shorten if name is too long
			String name = totals.getName();
			// A name over 35 characters becomes its first 32 characters plus "...", so a
			// 50-character name shows as 35 characters.
			if (name.length() > 35) {
				name = name.substring(0, 32) + "...";
			}
			if (name.isEmpty()) {
				// Empty group names, which include NULL values, are shown as the translated "rest"
				// text.
				name = app.translate("rest");
			}
			String[] row = new String[3];

			// Category name
			row[0] = " " + name;

			// Amount of first column
			row[1] = " " + totals.getAmount().getUnits() + " ";

			// Amount of second column
			row[2] = " " + totals.getSecondAmount().getUnits() + " ";

			// Add table row
			tableModel.addRow(row);
		}
		// The label shows the new row count, for example "[3]" after three groups.
		rowCountLabel.setText("[" + table.getRowCount() + "]");
	}

	public void clearRows() {
		DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
		// Removing rows from the last index down keeps the remaining lower indices valid; counting
		// upward past removed rows would skip rows.
		for (int row = tableModel.getRowCount() - 1; row >= 0; --row) {
			tableModel.removeRow(row);
		}
	}

	/**
	 * Exposes the live model, so callers that add or remove rows change the displayed table
	 * directly.
	 */
	public DefaultTableModel getTableModel() {
		return (DefaultTableModel) table.getModel();
	}

	/**
	 * Query count for each category.
	 * Type 0 is the first column, type 1 the second column of the table.
	 */
	private void queryCounts(Map<String, CategoryTotals> map, Date fromDate, Date toDate, int type) throws SQLException, AppException {
		// Selects one row per group value, with its count, among kunde rows whose createdt, passed
		// through the database's date function, lies within the two dates, both ends included.
		String query = "select " + groupColumn + ",count(*) as ct from " + app.getTablePrefix() + "kunde where " +
		               SqlUtil.getDateFunction() + "(createdt)>=" + SqlUtil.buildDateToSql(fromDate) + " and " + SqlUtil.getDateFunction() + "(createdt)<=" + SqlUtil.buildDateToSql(toDate) + " group by " + groupColumn;
		ResultSet rs = Database.query(query);
		try {
		while (rs.next()) {
			// A NULL group value is counted with the empty one, under the "rest" label.
			final String group = rs.getString(1) == null ? "" : rs.getString(1);
			// The count arrives as a float and becomes Money; a NULL count keeps the freshly
			// created Money.
			final float amount = rs.getFloat(2);
			Money moneyAmount = new Money();
			if (!rs.wasNull()) {
				moneyAmount = Money.fromFloat(amount);
			}
			moneyAmount.setSign(1);
			// Rows from both queries share the map: a group's first row creates and stores its
			// CategoryTotals, and later rows add to it. For example, a NULL row with 3 and an
			// empty-string row with 2 in one query both add to the key "".
			CategoryTotals totals = map.get(group);
			if (totals == null) {
				totals = new CategoryTotals(group);
				if (type == 0) {
					totals.addAmount(moneyAmount);
				} else {
					totals.addSecondAmount(moneyAmount);
				}
				map.put(group, totals);
			} else {
				if (type == 0) {
					totals.addAmount(moneyAmount);
				} else {
					totals.addSecondAmount(moneyAmount);
				}
			}
		}
		} finally {
			// Under JDBC, closing the statement in finally also closes this result set, while any
			// exception still propagates to refresh.
			rs.getStatement().close();
		}
	}

	/**
	 * All components are created in initComponents, which the constructor runs first.
	 */
	private JButton printButton;
	private JButton csvButton;
	private JButton pdfButton;
	private JLabel rowCountLabel;
	private JPanel buttonPanel;
	private JScrollPane scrollPane;
	private JTable table;
}
