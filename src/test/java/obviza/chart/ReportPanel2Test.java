/*
 * Exercises the report browser ReportPanel2 against a test database. Invoices, expenses and
 * customers are saved with TableDispatcher. A report is then chosen by its label in reportTable
 * and opened with openButton, and the component in tab 1 is read back. The month and year boxes
 * set the period, and the tests expect a report to follow them whether they are set before or
 * after opening. Results are read from table cells, text fields or JFreeChart datasets, and
 * amounts are compared as strings from Money.formatDefault.
 */
package obviza.chart;

import static obviza.StartDriver.answering;
import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.AppMode;
import obviza.TestDatabase;
import obviza.core.Money;
import obviza.core.Translator.Messages;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.Expense;
import obviza.dictionary.Invoice;

/**
 * The Auswertungen tab on a new database with admin logged in: invoices and expenses are entered
 * through their DAOs and read back by the report browser and its reports.
 */
public class ReportPanel2Test {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Before
	public void createDatabase() throws Exception {
		// The role is set here and reset after each test, so the role 3 set in
		// roleSeesOnlyItsReportGroups does not carry into other tests.
		AppMode.setUserRole(0);
	}

	@After
	public void closeDatabase() {
		AppMode.setUserRole(0);
	}

	@Test
	public void openedReportTabIsRestoredAtNextStart() throws Exception {
		ReportPanel2 panel = new ReportPanel2(db.app);
		select(panel, "ein-/ausgabe: saldo");
		panel.openButton.doClick();

		// Opening adds the report as a second tab.
		assertEquals(2, panel.tabbedPane.getTabCount());
		// The open tabs are stored in the profile setting, and a second ReportPanel2 built
		// afterwards restores the same report from it.
		assertEquals("1", db.app.getProfileSetting("PanelAusw.tabs"));
		ReportPanel2 next = new ReportPanel2(db.app);
		assertEquals(2, next.tabbedPane.getTabCount());
		assertTrue(next.tabbedPane.getComponentAt(1) instanceof IncomeExpensePanel);
	}

	@Test
	public void cashFlowSumsExactlyTheInvoicesAndExpensesOfThePeriod() throws Exception {
		// March 2024 holds R1 and R2, 10000 + 1900 = 11900 cents, and A1 with 3000. R3 on 1 April
		// and A2 on 29 February lie just outside, which tests both edges of the period. The saldo
		// is 11900 - 3000 = 8900.
		invoice("R1", date(2024, 3, 1), "A", 10000);
		invoice("R2", date(2024, 3, 31), "A", 1900);
		invoice("R3", date(2024, 4, 1), "A", 500000);
		expense("A1", date(2024, 3, 15), 3000);
		expense("A2", date(2024, 2, 29), 70000);
		ReportPanel2 panel = new ReportPanel2(db.app);
		select(panel, "ein-/ausgabe: saldo");
		panel.openButton.doClick();
		IncomeExpensePanel report = (IncomeExpensePanel) panel.tabbedPane.getComponentAt(1);

		// the period boxes drive the open tab
		setPeriod(panel, 3, "2024");

		assertEquals("2", text(report, "einnahmenCount"));
		assertEquals(Money.formatDefault(Money.fromCents(11900)), text(report, "einnahmenBrutto"));
		assertEquals("1", text(report, "ausgabenCount"));
		assertEquals(Money.formatDefault(Money.fromCents(3000)), text(report, "ausgabenBrutto"));
		assertEquals(Money.formatDefault(Money.fromCents(8900)), text(report, "saldoBrutto"));
	}

	@Test
	public void cashFlowKeepsTheCentsOfSumsAboveAHundredThousand() throws Exception {
		// The sums 238000.12 and 200000.10 check that the cents survive when amounts above 100000
		// are formatted.
		invoice("R1", date(2024, 3, 1), "A", 23800012);
		expense("A1", date(2024, 3, 15), 20000010);
		ReportPanel2 panel = new ReportPanel2(db.app);
		select(panel, "ein-/ausgabe: saldo");
		panel.openButton.doClick();
		IncomeExpensePanel report = (IncomeExpensePanel) panel.tabbedPane.getComponentAt(1);
		setPeriod(panel, 3, "2024");

		assertEquals(Money.formatDefault(Money.fromCents(23800012)), text(report, "einnahmenBrutto"));
		assertEquals(Money.formatDefault(Money.fromCents(20000010)), text(report, "ausgabenBrutto"));
	}

	@Test
	public void accountStatementRunsTheBalanceInDateOrder() throws Exception {
		// The bookings are saved out of date order (20, 10 and 5 March), so the statement has to
		// sort them by date itself.
		invoice("R2", date(2024, 3, 20), "A", 1900);
		expense("A1", date(2024, 3, 10), 3000);
		invoice("R1", date(2024, 3, 5), "A", 10000);
		ReportPanel2 panel = new ReportPanel2(db.app);
		setPeriod(panel, 3, "2024");
		select(panel, "ein-/ausgabe: journal");
		panel.openButton.doClick();
		JTable table = (JTable) field(panel.tabbedPane.getComponentAt(1), "table");

		// opening row, three bookings by date, closing row
		assertEquals(5, table.getRowCount());
		// Column 1 holds invoice numbers and column 2 expense numbers. Column 7 is the running
		// balance: 10000, then 10000 - 3000 = 7000, then 7000 + 1900 = 8900. The closing row
		// repeats 8900.
		assertEquals("R1", table.getValueAt(1, 1));
		assertEquals("A1", table.getValueAt(2, 2));
		assertEquals("R2", table.getValueAt(3, 1));
		assertEquals(Money.formatDefault(Money.fromCents(10000)), table.getValueAt(1, 7));
		assertEquals(Money.formatDefault(Money.fromCents(7000)), table.getValueAt(2, 7));
		assertEquals(Money.formatDefault(Money.fromCents(8900)), table.getValueAt(3, 7));
		assertEquals(Money.formatDefault(Money.fromCents(8900)), table.getValueAt(4, 7));
	}

	@Test
	public void invoiceTableGroupsByColumnForPeriodAndPreviousMonth() throws Exception {
		// Column 1 sums March for each category: Firma 10000 + 5000 = 15000 and Privat 2000.
		// Column 2 is February: Firma has R4 with 1000, and Privat has none, which is shown as an
		// empty Money.
		invoice("R1", date(2024, 3, 5), "Firma", 10000);
		invoice("R2", date(2024, 3, 20), "Firma", 5000);
		invoice("R3", date(2024, 3, 9), "Privat", 2000);
		invoice("R4", date(2024, 2, 28), "Firma", 1000);
		ReportPanel2 panel = new ReportPanel2(db.app);
		setPeriod(panel, 3, "2024");
		select(panel, "rechnung: kundenkategorie 3");
		panel.openButton.doClick();
		SalesReportPanel report = (SalesReportPanel) panel.tabbedPane.getComponentAt(1);
		JTable table = (JTable) field(report, "table");

		assertEquals(2, table.getRowCount());
		assertEquals("Firma", table.getValueAt(0, 0).toString().trim());
		assertEquals(Money.formatDefault(Money.fromCents(15000)), table.getValueAt(0, 1).toString().trim());
		assertEquals(Money.formatDefault(Money.fromCents(1000)), table.getValueAt(0, 2).toString().trim());
		assertEquals("Privat", table.getValueAt(1, 0).toString().trim());
		assertEquals(Money.formatDefault(Money.fromCents(2000)), table.getValueAt(1, 1).toString().trim());
		assertEquals(Money.formatDefault(new Money()), table.getValueAt(1, 2).toString().trim());
	}

	@Test
	public void customerTableCountsOnlyTheCustomersOfEachYear() throws Exception {
		// Both customers are created in 2024, one of them on 31 December, the last day of the
		// year. Column 1 is expected to count both and column 2 none.
		customer("K1", date(2024, 5, 1));
		customer("K2", date(2024, 12, 31));
		ReportPanel2 panel = new ReportPanel2(db.app);
		// Month index 0 selects the whole year, as the period test below checks.
		setPeriod(panel, 0, "2024");
		select(panel, "kunde: land 3");
		panel.openButton.doClick();
		JTable table = (JTable) field(panel.tabbedPane.getComponentAt(1), "table");

		assertEquals(1, table.getRowCount());
		assertEquals("2", table.getValueAt(0, 1).toString().trim());
		assertEquals("0", table.getValueAt(0, 2).toString().trim());
	}

	@Test
	public void customerChartLabelsBothYearsAndCountsOnlyTheirCustomers() throws Exception {
		customer("K1", date(2024, 5, 1));
		ReportPanel2 panel = new ReportPanel2(db.app);
		setPeriod(panel, 0, "2024");
		select(panel, "kunde: land 2");
		panel.openButton.doClick();
		JPanel holder = (JPanel) field(panel.tabbedPane.getComponentAt(1), "contentPanel");
		CategoryDataset dataset = ((CategoryPlot) ((ChartPanel) holder.getComponent(0)).getChart().getPlot()).getDataset();

		// Row keys are the translated word for year followed by the year, 2024 first and then
		// 2023. K1 is counted only under 2024.
		assertEquals(Messages.getString("jahr") + " 2024", dataset.getRowKey(0));
		assertEquals(Messages.getString("jahr") + " 2023", dataset.getRowKey(1));
		assertEquals(1, dataset.getValue(0, 0).intValue());
		assertEquals(0, dataset.getValue(1, 0).intValue());
	}

	@Test
	public void countChartMonthBucketCoversTheWholeMonth() throws Exception {
		invoice("R1", date(2024, 3, 15), "A", 10000);
		invoice("R2", date(2024, 3, 31), "A", 10000);
		expense("A1", date(2024, 2, 10), 3000);
		ReportPanel2 panel = new ReportPanel2(db.app);
		setPeriod(panel, 3, "2024");
		select(panel, "ein-/ausgabe: anzahl");
		panel.openButton.doClick();
		CountChartPanel report = (CountChartPanel) panel.tabbedPane.getComponentAt(1);
		JPanel holder = (JPanel) field(report, "chartHolder");
		CategoryDataset dataset = ((CategoryPlot) ((ChartPanel) holder.getComponent(0)).getChart().getPlot()).getDataset();

		// months are the default unit; the last bucket is the chosen month, the one before it February
		int last = dataset.getColumnCount() - 1;
		// R1 on the 15th and R2 on the 31st both fall in the March bucket, so a bucket that
		// stopped before the 31st would hold 1. A1 lands in the February bucket.
		assertEquals(2, dataset.getValue("einnahmen", dataset.getColumnKey(last)).intValue());
		assertEquals(0, dataset.getValue("ausgaben", dataset.getColumnKey(last)).intValue());
		assertEquals(1, dataset.getValue("ausgaben", dataset.getColumnKey(last - 1)).intValue());
	}

	@Test
	public void invoiceBarChartKeepsCategoriesApartWhoseLongNamesShareTheirStart() throws Exception {
		// The two category names differ only after a long shared prefix. Shortened chart labels
		// must still leave them as two columns.
		invoice("R1", date(2024, 3, 5), "Grosshandel Nord und Sued GmbH & Co. KG Hamburg", 10000);
		invoice("R2", date(2024, 3, 9), "Grosshandel Nord und Sued GmbH & Co. KG Bremen", 5000);
		ReportPanel2 panel = new ReportPanel2(db.app);
		setPeriod(panel, 3, "2024");
		select(panel, "rechnung: kundenkategorie 2");
		panel.openButton.doClick();
		JPanel holder = (JPanel) field(panel.tabbedPane.getComponentAt(1), "chartContainer");
		CategoryDataset dataset = ((CategoryPlot) ((ChartPanel) holder.getComponent(0)).getChart().getPlot()).getDataset();

		assertEquals(2, dataset.getColumnCount());
		// The values 100 and 50 are the gross totals of 10000 and 5000 cents, in whole units.
		assertEquals(100, dataset.getValue(0, 0).intValue());
		assertEquals(50, dataset.getValue(0, 1).intValue());
	}

	@Test
	public void customerPieCountsCustomersWithoutRegionUnderRest() throws Exception {
		customer("K1", date(2024, 5, 1));
		CustomerRecord customer = new CustomerRecord();
		customer.setNumber("K2");
		// customer() sets only a country, so K1 has no region either. Both customers are counted
		// under the translated "rest" key, giving 2.
		customer.setRegion(null);
		customer.setCreateDate(new java.sql.Timestamp(date(2024, 5, 2).getTime()));
		TableDispatcher.saveRow("kunde", customer);
		final ReportPanel2 panel = new ReportPanel2(db.app);
		setPeriod(panel, 0, "2024");
		select(panel, "kunde: region 1");

		// answering returns the messages shown while the runnable runs. An empty list means
		// opening this report showed no message.
		List<String> shown = answering(new Runnable() {
			public void run() {
				panel.openButton.doClick();
			}
		});
		assertEquals("[]", shown.toString());
		JPanel holder = (JPanel) field(panel.tabbedPane.getComponentAt(1), "contentPanel");
		PieDataset dataset = ((PiePlot) ((ChartPanel) holder.getComponent(0)).getChart().getPlot()).getDataset();
		assertEquals(1, dataset.getItemCount());
		assertEquals(2, dataset.getValue(db.app.translate("rest")).intValue());
	}

	@Test
	public void periodOfOneMonthEndsOnItsLastDayAndAllMonthsCoverTheYear() throws Exception {
		ReportPanel2 panel = new ReportPanel2(db.app);
		setPeriod(panel, 2, "2024");
		// 2024 is a leap year, so February ends on the 29th. date() clears the time fields, so
		// these comparisons are at midnight.
		assertEquals(date(2024, 2, 1), panel.startDate());
		assertEquals(date(2024, 2, 29), panel.endDate());

		setPeriod(panel, 0, "2023");
		assertTrue(panel.isAllMonths());
		assertEquals(date(2023, 1, 1), panel.startDate());
		assertEquals(date(2023, 12, 31), panel.endDate());
	}

	@Test
	public void roleSeesOnlyItsReportGroups() throws Exception {
		// Role 3 should see only the ausgabe and lieferant sections, which are read from column 1
		// of reportTable.
		AppMode.setUserRole(3);
		ReportPanel2 panel = new ReportPanel2(db.app);
		int rows = panel.reportTable.getRowCount();
		assertTrue(rows > 0);
		for (int i = 0; i < rows; i++) {
			String section = panel.reportTable.getValueAt(i, 1).toString().trim();
			assertTrue(section, section.equals("ausgabe") || section.equals("lieferant"));
		}
	}

	/**
	 * Matches the trimmed label in column 0 and selects that row. A label that is not found fails
	 * the test instead of leaving the previous selection in place.
	 */
	private void select(ReportPanel2 panel, String label) {
		for (int i = 0; i < panel.reportTable.getRowCount(); i++) {
			if (panel.reportTable.getValueAt(i, 0).toString().trim().equals(label)) {
				panel.reportTable.setRowSelectionInterval(i, i);
				return;
			}
		}
		throw new AssertionError("no report " + label);
	}

	/**
	 * The year is selected by its item and the month by its index. Index 0 is the whole year, and
	 * 1 to 12 are the months, so 3 is March.
	 */
	private static void setPeriod(ReportPanel2 panel, int monthIndex, String year) throws Exception {
		((JComboBox) field(panel, "yearBox")).setSelectedItem(year);
		((JComboBox) field(panel, "monthBox")).setSelectedIndex(monthIndex);
	}

	/**
	 * Only the number, date, customer category and gross total are set. grossCents is in cents, so
	 * 10000 stands for 100.00.
	 */
	private void invoice(String number, Date date, String customerCategory, long grossCents) throws Exception {
		Invoice invoice = new Invoice();
		invoice.setObjectNumber(number);
		invoice.setDate(date);
		invoice.setCustomerCategory(customerCategory);
		invoice.setGrossTotal(Money.fromCents(grossCents));
		TableDispatcher.saveRow("rechnung", invoice);
	}

	private void customer(String number, Date created) throws Exception {
		CustomerRecord customer = new CustomerRecord();
		customer.setNumber(number);
		customer.setCountry("DE");
		customer.setCreateDate(new java.sql.Timestamp(created.getTime()));
		TableDispatcher.saveRow("kunde", customer);
	}

	/**
	 * The expense gets a number, a date and a gross sum in cents, and nothing else.
	 */
	private void expense(String number, Date date, long grossCents) throws Exception {
		Expense expense = new Expense();
		expense.setObjectNumber(number);
		expense.setDate(date);
		expense.setSumGross(Money.fromCents(grossCents));
		TableDispatcher.saveRow("ausgabe", expense);
	}

	/**
	 * clear() drops the current time of day, and Calendar months count from 0, so month - 1 turns
	 * 3 into March.
	 */
	static Date date(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return c.getTime();
	}

	/**
	 * Reads the text of the report's JTextField with the given field name.
	 */
	private static String text(Object owner, String name) throws Exception {
		return ((JTextField) field(owner, name)).getText();
	}
}
