/*
 * Shows a tab with a three-column table that sums expense amounts per value of a configurable
 * group column for the period selected in ReportPanel2, beside a comparison period: the previous
 * month, or the same range one year earlier when all months are selected. fillTable updates the
 * headers, empties the table and runs accumulateExpenses once per period into one shared map keyed
 * by group value. It then appends one row per key in the order CategoryTotals.sortedValues
 * returns. refresh reloads only when the selected month or year differs from the cached pair, and
 * reset clears that pair to force a reload. The print, CSV and PDF buttons reach the panel through
 * small listener classes.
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
import javax.swing.JCheckBox;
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
import obviza.ui2.FilterBinder;
import obviza.ui2.Lifecycle;
import obviza.ui2.TabPanel;
import obviza.ui3.TableStyler;

public class ExpenseTablePanel extends JPanel implements TabPanel, Lifecycle {
	private AppState context;
	private DataRow session;
	/**
	 * Supplies the selected month index, year, start and end dates and the all-months flag, and
	 * removes tabs for removeEntry.
	 */
	private ReportPanel2 reportPanel;
	private String title;
	/**
	 * Spliced into the SQL as both the selected and the grouping column, so each distinct value it
	 * yields becomes one table row.
	 */
	private String groupColumn;
	/**
	 * Written into column 0's header on every fill by updateHeaders.
	 */
	private String headerTitle;

	/**
	 * The value -1 in this field and in cachedYear means nothing is loaded, and no real selection
	 * is expected to match it. Otherwise the pair holds the month index and year of the last load
	 * that did not fail.
	 */
	private int cachedMonth = -1;
	private int cachedYear = -1;

	/**
	 * Set only as the constructor's last step and read by isInitialized.
	 */
	private boolean initialized = false;
	private JButton printButton;
	private JButton exportButton;
	private JButton pdfButton;
	private JCheckBox paidOnlyCheckBox;
	private JLabel rowCountLabel;
	private JPanel tablePanel;
	private JPanel checkBoxPanel;
	private JScrollPane scrollPane;
	private JTable table;

	public ExpenseTablePanel(ReportPanel2 reportPanel, DataRow session, String title, String groupColumn, String headerTitle) {
		// This must run first, because configureTexts and registerBindings use the table and check
		// box it creates. context is assigned only afterwards, so initComponents must not use it.
		this.initComponents();

		this.context = AppState.getInstance();
		this.reportPanel = reportPanel;
		this.session = session;
		this.title = title;
		this.headerTitle = headerTitle;
		this.groupColumn = groupColumn;

		this.configureTexts();
		this.registerBindings();
		this.initialized = true;
	}

	@Override
	public String getTitle() {
		return this.title;
	}

	private String getHeaderTitle() {
		return this.headerTitle;
	}

	/**
	 * Only the month and year are compared, so a change of the paid-only filter alone does not
	 * reload here; that goes through handleAction(1) and reset. The cache is updated before
	 * loading and cleared again when the load fails, so the next refresh retries it.
	 */
	public void refresh() {
		if (this.cachedMonth == this.reportPanel.selectedMonthIndex() && this.cachedYear == this.reportPanel.selectedYear()) {
			return;
		}

		this.cachedMonth = this.reportPanel.selectedMonthIndex();
		this.cachedYear = this.reportPanel.selectedYear();

		try {
			this.fillTable();
		} catch (Exception ex) {
			this.cachedMonth = -1;
			this.cachedYear = -1;
			this.context.reportTcpError("Exception in " + this.getClass() + ": " + ex);
			this.context.showUnknownError();
		}
	}

	private void configureTexts() {
		this.paidOnlyCheckBox.setText(Messages.getText("nur_bezahlte_ausgaben"));
		// Columns 1 and 2 hold the two amounts and are centred, while column 0 keeps the category
		// name at the default alignment.
		TableStyler.setCenterAlignedColumn(this.table, 1);
		TableStyler.setCenterAlignedColumn(this.table, 2);
	}

	private void registerBindings() {
		// Code 1 is the handleEvent code that clears the cache and reloads, so the paid-only
		// filter needs it to take effect even when the month is unchanged.
		FilterBinder.bind(this, this.paidOnlyCheckBox, 1);
	}

	@Override
	public void handleEvent(int which) {
		// Code 0 reloads only if the month or year changed, code 1 always reloads, and any other
		// code is ignored.
		if (which == 0) {
			this.refresh();
		} else if (which == 1) {
			this.reset();
		}
	}

	private void initComponents() {
		this.tablePanel = new JPanel();
		this.printButton = new JButton();
		this.exportButton = new JButton();
		this.pdfButton = new JButton();
		this.rowCountLabel = new JLabel();
		this.scrollPane = new JScrollPane();
		this.table = new JTable();
		this.checkBoxPanel = new JPanel();
		this.paidOnlyCheckBox = new JCheckBox();

		this.tablePanel.setBackground(new Color(204, 204, 204));

		// Each icon is loaded from the classpath root and must exist there. getResource returns
		// null for a missing file, and the ImageIcon constructor fails on null.
		this.printButton.setIcon(new ImageIcon(this.getClass().getResource("/print 24-24.png")));
		this.printButton.setToolTipText("Tabelle ausdrucken");
		this.printButton.setFocusPainted(false);
		this.printButton.setMaximumSize(new Dimension(57, 33));
		this.printButton.setMinimumSize(new Dimension(57, 33));
		this.printButton.setPreferredSize(new Dimension(57, 33));
		// Print, export and PDF each get a small listener that calls back print, exportCsv or
		// exportPdf on this panel.
		this.printButton.addActionListener(new PrintActionListener2(this));

		this.exportButton.setIcon(new ImageIcon(this.getClass().getResource("/export_24.png")));
		this.exportButton.setToolTipText("Tabelle in CSV-Format exportieren");
		this.exportButton.setFocusPainted(false);
		this.exportButton.addActionListener(new CsvExportActionListener(this));

		this.pdfButton.setIcon(new ImageIcon(this.getClass().getResource("/pdf_24.png")));
		this.pdfButton.setToolTipText("Speichern in PDF-Format");
		this.pdfButton.setFocusPainted(false);
		this.pdfButton.addActionListener(new PdfExportActionListener(this));

		// Shows the row count in brackets, for example "[7]" after seven categories are loaded,
		// and is rewritten at the end of each fill.
		this.rowCountLabel.setText("[0]");

		// The four empty placeholder rows disappear on the first fill because clearTable removes
		// every row. The model rejects edits to all three columns.
		this.table.setModel(new NonEditableTableModel(this, new Object[][] { { null, null, null }, { null, null, null }, { null, null, null },
				{ null, null, null } }, new String[] { "Kategorie", "Monat1", "Monat2" }));
		this.table.setRowHeight(20);
		this.table.getTableHeader().setReorderingAllowed(false);
		this.scrollPane.setViewportView(this.table);

		GroupLayout tableLayout = new GroupLayout(this.tablePanel);
		this.tablePanel.setLayout(tableLayout);
		// The scroll pane stretches while the buttons keep 33 px.
		tableLayout.setHorizontalGroup(
			tableLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tableLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(
						tableLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(this.scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
							.addGroup(
								GroupLayout.Alignment.TRAILING,
								tableLayout.createSequentialGroup()
									.addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
									.addGap(7, 7, 7)
									.addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
									.addGap(7, 7, 7)
									.addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(this.rowCountLabel)
							)
					)
					.addContainerGap()
			)
		);
		tableLayout.setVerticalGroup(
			tableLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
					GroupLayout.Alignment.TRAILING,
					tableLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
							tableLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(this.printButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.rowCountLabel)
						)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
						.addContainerGap()
				)
		);

		this.paidOnlyCheckBox.setText("Nur bezahlte Ausgaben");
		GroupLayout checkBoxLayout = new GroupLayout(this.checkBoxPanel);
		this.checkBoxPanel.setLayout(checkBoxLayout);
		checkBoxLayout.setHorizontalGroup(
			checkBoxLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(checkBoxLayout.createSequentialGroup().addContainerGap().addComponent(this.paidOnlyCheckBox).addContainerGap(201, Short.MAX_VALUE))
		);
		checkBoxLayout.setVerticalGroup(
			checkBoxLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(checkBoxLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.paidOnlyCheckBox))
		);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(this.checkBoxPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
					GroupLayout.Alignment.TRAILING,
					layout.createSequentialGroup()
						.addComponent(this.checkBoxPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				)
		);
	}

	void print(ActionEvent event) {
		// Print and PDF both open DocumentPropertiesDialog on the same table and tab title, and
		// differ only in showPrint versus showPdf.
		new DocumentPropertiesDialog(this.context, this.table, this.getTitle(), this).showPrint();
	}

	void exportCsv(ActionEvent event) {
		// The file title is the tab title plus today's date formatted by DateUtils. An
		// AppException from the exporter is shown to the user instead of being propagated.
		String title = this.getTitle() + " " + DateUtils.todayFormatted(this.context);

		try {
			CsvExporter.export(this.context, this.table, title);
		} catch (AppException ex) {
			this.context.showException(ex);
		}
	}

	final void exportPdf(ActionEvent event) {
		new DocumentPropertiesDialog(this.context, this.table, this.getTitle(), this).showPdf();
	}

	@Override
	public JPanel getContent() {
		return this;
	}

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
		return this.context.translate("bestaetigung");
	}

	@Override
	public String getConfirmMessage() {
		return Messages.getText("moechten_sie_die_auswertung_schliessen");
	}

	@Override
	public boolean isInitialized() {
		return this.initialized;
	}

	@Override
	public void removeEntry(int index) {
		// Passes the index unchanged to the owning report panel, which holds the tabs.
		this.reportPanel.removeTab(index);
	}

	@Override
	public DataRow getRow() {
		return this.session;
	}

	@Override
	public void showBusy() {
	}

	@Override
	public void hideBusy() {
	}

	public void reset() {
		// Clearing both fields guarantees the refresh below misses the cache and runs fillTable
		// even for an unchanged month and year.
		this.cachedMonth = -1;
		this.cachedYear = -1;
		this.refresh();
	}

	public void updateHeaders() {
		this.table.getColumnModel().getColumn(0).setHeaderValue(this.getHeaderTitle());

		// The headers must describe the same two periods that fillTable queries. With all months
		// selected, column 1 is the year and column 2 the year before, for example "… 5" and "… 4"
		// for year 5.
		if (this.reportPanel.isAllMonths()) {
			int year = this.reportPanel.selectedYear();
			String header = Messages.getText("jahr") + " " + year;
			String prevHeader = Messages.getText("jahr") + " " + (year - 1);

			this.table.getColumnModel().getColumn(1).setHeaderValue(header);
			this.table.getColumnModel().getColumn(2).setHeaderValue(prevHeader);
		} else {
			Date start = this.reportPanel.startDate();
			String header = DateUtils.monthYearName(this.context, start);
			// Otherwise column 1 names the start date's month, and column 2 the month before: a
			// start in March gives March and February.
			Date prevStart = DateUtils.shiftDate(start, Calendar.MONTH, -1);
			String prevHeader = DateUtils.monthYearName(this.context, prevStart);
			this.table.getColumnModel().getColumn(1).setHeaderValue(header);
			this.table.getColumnModel().getColumn(2).setHeaderValue(prevHeader);
		}

		// setHeaderValue on a column does not repaint the header by itself, so this repaint makes
		// the new texts visible.
		this.table.getTableHeader().repaint();
	}

	private void fillTable() throws SQLException, AppException {
		this.updateHeaders();
		// Headers are set and rows removed before any query runs, so a failing query leaves an
		// empty table under the new headers.
		this.clearTable();

		// One map serves both periods, so a group value that appears only in the comparison period
		// still gets its own row.
		HashMap<String, CategoryTotals> values = new HashMap<String, CategoryTotals>();
		Date start = this.reportPanel.startDate();
		Date end = this.reportPanel.endDate();
		this.accumulateExpenses(values, start, end, 0);

		// Comparison period: the previous month, or the previous year when all months are selected
		Date prevStart = DateUtils.shiftDate(start, Calendar.MONTH, -1);
		// For a start on 1 March, shifting back one month gives 1 February, and endOfMonth makes
		// the end the last day of February.
		Date prevEnd = DateUtils.endOfMonth(prevStart);

		if (this.reportPanel.isAllMonths()) {
			// With all months selected, both ends move back one year, and this replaces the
			// month-based range computed just above.
			prevStart = DateUtils.shiftDate(start, Calendar.YEAR, -1);
			prevEnd = DateUtils.shiftDate(end, Calendar.YEAR, -1);
		}

		// Slot 1 writes into the second amount of each CategoryTotals, which fills column 2.
		this.accumulateExpenses(values, prevStart, prevEnd, 1);

		List<CategoryTotals> sortedValues = CategoryTotals.sortedValues(values);
		DefaultTableModel tableModel = this.getTableModel();

		for (CategoryTotals total : sortedValues) {
			String name = total.getName();

			// A 40-character name becomes its first 32 characters plus "...", which is exactly 35
			// characters. Names of 35 or fewer are kept whole.
			if (name.length() > 35) {
				name = name.substring(0, 32) + "...";
			}

			// The empty name, which also covers NULL group values, is shown under the translated
			// "rest" label.
			if (name.isEmpty()) {
				name = this.context.translate("rest");
			}

			// Every cell is a String padded with a leading space, and each amount also gets a
			// trailing space.
			String[] row = new String[] { " " + name, " " + Money.formatDefault(total.getAmount()) + " ",
					" " + Money.formatDefault(total.getSecondAmount()) + " " };
			tableModel.addRow(row);
		}

		// Reads the count from the table after the rows are added, so it equals the number of
		// distinct group values.
		this.rowCountLabel.setText("[" + this.table.getRowCount() + "]");
	}

	public void clearTable() {
		DefaultTableModel tableModel = (DefaultTableModel) this.table.getModel();

		// Rows are removed from the last index to the first, so the indices of the rows not yet
		// removed never shift.
		for (int i = tableModel.getRowCount() - 1; i >= 0; --i) {
			tableModel.removeRow(i);
		}
	}

	public DefaultTableModel getTableModel() {
		// The cast holds because initComponents installs a NonEditableTableModel, which extends
		// DefaultTableModel.
		return (DefaultTableModel) this.table.getModel();
	}

	private void accumulateExpenses(Map<String, CategoryTotals> accumulator, Date start, Date end, int slot) throws SQLException, AppException {
		String sql;

		// The paid-only variant adds the rstatus=1 condition and is otherwise identical. Both date
		// bounds are inclusive, and sum_b is summed per group value.
		if (this.paidOnlyCheckBox.isSelected()) {
			sql = "select "
				+ this.groupColumn
				+ ",sum(sum_b) as sum_b from "
				+ this.context.getTablePrefix()
				+ "ausgabe"
				+ " where"
				+ " rstatus=1"
				+ " and datum>="
				+ SqlUtil.buildDateToSql(start)
				+ " and datum<="
				+ SqlUtil.buildDateToSql(end)
				+ " group by "
				+ this.groupColumn;
		} else {
			sql = "select "
				+ this.groupColumn
				+ ",sum(sum_b) as sum_b from "
				+ this.context.getTablePrefix()
				+ "ausgabe"
				+ " where"
				+ " datum>="
				+ SqlUtil.buildDateToSql(start)
				+ " and datum<="
				+ SqlUtil.buildDateToSql(end)
				+ " group by "
				+ this.groupColumn;
		}

		ResultSet resultSet = Database.query(sql);

		try {
		while (resultSet.next()) {
			String groupName = resultSet.getString(1);
			// A NULL group value is counted with the empty one, under the "rest" label.
			if (groupName == null) {
				groupName = "";
			}
			// getFloat returns 0 for SQL NULL, so wasNull is checked afterwards to tell a real
			// zero from a missing sum, which keeps the default Money.
			float amountValue = resultSet.getFloat(2);
			Money totalSum = new Money();

			if (!resultSet.wasNull()) {
				totalSum = Money.fromFloat(Float.valueOf(amountValue));
			}

			totalSum.setSign(1);
			CategoryTotals current = accumulator.get(groupName);

			// The first row for a group creates its entry. Slot 0 adds to the first amount for the
			// current period, and slot 1 adds to the second for the comparison period.
			if (current == null) {
				current = new CategoryTotals(groupName);

				if (slot == 0) {
					current.addAmount(totalSum);
				} else {
					current.addSecondAmount(totalSum);
				}

				accumulator.put(groupName, current);
			} else if (slot == 0) {
				current.addAmount(totalSum);
			} else {
				current.addSecondAmount(totalSum);
			}
		}
		} finally {
			// Closing the statement in finally runs even when reading rows fails. Under JDBC rules
			// it also closes this result set.
			resultSet.getStatement().close();
		}
	}
}
