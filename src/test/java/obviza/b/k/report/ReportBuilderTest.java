/*
 * Checks the test module's status report. Each test seeds TaskResult rows into test_test with
 * chosen created dates and statuses, then builds a ReportPanel2 and picks year and month through
 * its combo boxes. It then selects the report row 'test: status 3' and clicks open. The opened
 * report is read from the second tab of the panel's tabbed pane, where each row holds a status,
 * its count in the chosen period and its count in the month before. Widgets are reached by field
 * name through StartDriver.field, and the user role is set before every test and reset after it.
 */
package obviza.b.k.report;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.AppMode;
import obviza.StartDriver;
import obviza.TestDatabase;
import obviza.chart.ReportPanel2;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TaskResult;

/**
 * The test reports of the Auswertungen tab, which only the test module (modus2 111) gets.
 */
public class ReportBuilderTest {

	/**
	 * Gives each test its database and the app object db.app that the panels are built on.
	 */
	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Before
	public void createDatabase() throws Exception {
		// The report list depends on this role, which AppMode keeps as static state, so it must be
		// set before the panel is created.
		AppMode.setUserRole(111);
	}

	@After
	public void closeDatabase() {
		// Sets the role back so the next test class does not inherit module 111.
		AppMode.setUserRole(0);
	}

	@Test
	public void statusTableCountsTheTestsOfThePeriodAndTheMonthBefore() throws Exception {
		// Worked counts: March holds three 'offen' tests (the 4th, 12th and 31st) and one
		// 'bewertet' (the 20th), and February holds one 'bewertet' (the 7th). The 31st checks that
		// the last day of the month still falls inside the period.
		test(date(2024, 3, 4), "offen");
		test(date(2024, 3, 12), "offen");
		test(date(2024, 3, 31), "offen");
		test(date(2024, 3, 20), "bewertet");
		test(date(2024, 2, 7), "bewertet");
		ReportPanel2 panel = new ReportPanel2(db.app);
		JTable list = (JTable) field(panel, "reportTable");
		// only the test module's groups are listed
		assertTrue(list.getRowCount() > 0);
		for (int i = 0; i < list.getRowCount(); i++) {
			String section = list.getValueAt(i, 1).toString().trim();
			assertTrue(section, section.equals("test") || section.equals("aufgabe") || section.equals("aufgabenset"));
		}
		((JComboBox) field(panel, "yearBox")).setSelectedItem("2024");
		((JComboBox) field(panel, "monthBox")).setSelectedIndex(3);
		// If several rows carry this text, the last one wins; row stays -1 only when none matches.
		int row = -1;
		for (int i = 0; i < list.getRowCount(); i++) {
			if (list.getValueAt(i, 0).toString().trim().equals("test: status 3")) {
				row = i;
			}
		}
		assertTrue(row >= 0);
		list.setRowSelectionInterval(row, row);
		((javax.swing.JButton) field(panel, "openButton")).doClick();

		// Index 1 is the tab that the open button adds next to the report list.
		ReportPanel report = (ReportPanel) ((javax.swing.JTabbedPane) field(panel, "tabbedPane")).getComponentAt(1);
		JTable table = (JTable) field(report, "table");
		assertEquals(2, table.getRowCount());
		assertEquals("offen", table.getValueAt(0, 0).toString().trim());
		// Column 1 is the chosen month and column 2 the month before: 'offen' has 3 and 0, and
		// 'bewertet' has 1 (the 20th) and 1 (February 7th).
		assertEquals("3", table.getValueAt(0, 1).toString().trim());
		assertEquals("0", table.getValueAt(0, 2).toString().trim());
		assertEquals("bewertet", table.getValueAt(1, 0).toString().trim());
		assertEquals("1", table.getValueAt(1, 1).toString().trim());
		assertEquals("1", table.getValueAt(1, 2).toString().trim());
	}

	@Test
	public void testWithoutStatusIsCountedAsRest() throws Exception {
		test(date(2024, 3, 4), "offen");
		test(date(2024, 3, 12), "offen");
		// Stored with a null status, which the report must count in a row of its own rather than
		// drop.
		test(date(2024, 3, 20), null);
		final ReportPanel2 panel = new ReportPanel2(db.app);
		final JTable list = (JTable) field(panel, "reportTable");
		((JComboBox) field(panel, "yearBox")).setSelectedItem("2024");
		((JComboBox) field(panel, "monthBox")).setSelectedIndex(3);
		for (int i = 0; i < list.getRowCount(); i++) {
			if (list.getValueAt(i, 0).toString().trim().equals("test: status 3")) {
				list.setRowSelectionInterval(i, i);
			}
		}
		List<String> shown = StartDriver.answering(new Runnable() {
			public void run() {
				((javax.swing.JButton) field(panel, "openButton")).doClick();
			}
		});
		// An empty list means opening the report raised no message box.
		assertTrue(shown.toString(), shown.isEmpty());

		ReportPanel report = (ReportPanel) ((javax.swing.JTabbedPane) field(panel, "tabbedPane")).getComponentAt(1);
		JTable table = (JTable) field(report, "table");
		assertEquals(2, table.getRowCount());
		assertEquals("offen", table.getValueAt(0, 0).toString().trim());
		// The label is looked up through translate, so the check does not depend on the language
		// in use.
		assertEquals(db.app.translate("rest"), table.getValueAt(1, 0).toString().trim());
		assertEquals("1", table.getValueAt(1, 1).toString().trim());
	}

	/**
	 * Saves one TaskResult into test_test, passing the status through unchanged, null included.
	 */
	private void test(Date created, String status) throws Exception {
		TaskResult test = new TaskResult();
		test.setCreated(created);
		test.setProgressStatusText(status);
		TableDispatcher.saveRow("test_test", test);
	}

	/**
	 * Builds a local date at 10:00 with all other fields cleared. The month is 1-based here and is
	 * shifted for Calendar's 0-based months, so date(2024, 3, 4) is set as month 2, day 4.
	 */
	private static Date date(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, 10, 0);
		return c.getTime();
	}
}
