/*
 * Tests the admin overview of the Spesen tab on a test database holding two settlements of the
 * current user, both created now. Settlement A is in status Entwurf with 100, and B is in status
 * Bereit with 50. One test reads the chart dataset for the current month before and after a status
 * filter. The other filters the settlement list by status and opens the remaining row, which adds
 * a detail tab. Widgets are changed on the event thread with invokeAndWait, so each change has run
 * before the checks.
 */
package obviza.expense.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ExpenseSettlement;
import obviza.ui.expense2.ExpenseDetailPanel;
import obviza.ui.expense2.ExpenseTabsPanel;

/**
 * The overview tab (TripTabbedPanel) of the Spesen tab for the admin: the chart and filter tab
 * and the list of all settlements.
 */
public class ExpenseOverviewTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * Runs before each test, so both settlements exist in every test.
	 */
	@Before
	public void createDatabase() throws Exception {
		claim("A", "Entwurf", 100);
		claim("B", "Bereit", 50);
	}

	@Test
	public void chartSumsTheFilteredSettlementsPerMonth() throws Exception {
		final ExpenseTabsPanel spesen = new ExpenseTabsPanel(db.app);
		final TripTabbedPanel overview = (TripTabbedPanel) field(spesen, "overviewPanel");
		// selecting the overview tab reloads the chart
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				((JTabbedPane) field(spesen, "tabs")).setSelectedComponent(overview);
			}
		});
		final ChartFilter chart = (ChartFilter) field(overview, "mainTab");
		// Chart column key: today's month number, a slash and the year, which matches the creation
		// date set in claim.
		String month = DateUtils.getMonthNumber(new Date()) + "/" + DateUtils.getYear(new Date());
		// Unfiltered, the month's total is 100 + 50 = 150.
		assertEquals(150, chart.dataset.getValue("gesamt", month).intValue());

		// status "Bereit"
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				((JComboBox) field(chart, "statusBox")).setSelectedIndex(2);
			}
		});
		// Only B remains, so 50, still in a single month column.
		assertEquals(50, chart.dataset.getValue("gesamt", month).intValue());
		assertEquals(1, chart.dataset.getColumnCount());
	}

	@Test
	public void listFiltersByStatusAndOpensTheSettlement() throws Exception {
		final ExpenseTabsPanel spesen = new ExpenseTabsPanel(db.app);
		final TripTabbedPanel overview = (TripTabbedPanel) field(spesen, "overviewPanel");
		final ExpenseReportPanel list = overview.listTab;
		final JTable table = (JTable) field(list, "table");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// Index 1 is the list tab, where both settlements show with no filter.
				overview.tabbedPane.setSelectedIndex(1);
			}
		});
		assertEquals(2, table.getRowCount());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				((JComboBox) field(list, "statusBox")).setSelectedIndex(1);
			}
		});
		// Status index 1 leaves one row, and the tab opened below shows it is A.
		assertEquals(1, table.getRowCount());

		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 0);
				((AbstractButton) field(list, "editButton")).doClick();
			}
		});
		// chart, list, then the settlement
		assertEquals(3, overview.tabbedPane.getTabCount());
		assertTrue(overview.tabbedPane.getComponentAt(2) instanceof ExpenseDetailPanel);
		assertEquals("A", ((ExpenseSettlement) ((ExpenseDetailPanel) overview.tabbedPane.getComponentAt(2)).getRow()).getObjnummer());
	}

	/**
	 * Stores one settlement for the logged-in profile, created now, with the same Money as total
	 * and as paid-out amount.
	 */
	private void claim(String number, String status, int total) throws Exception {
		ExpenseSettlement claim = new ExpenseSettlement();
		claim.setObjnummer(number);
		claim.setStatus(status);
		claim.setCreatedt(new Date());
		claim.setBenutzerId(db.app.getProfile().getId());
		claim.setBenutzerBez(db.app.getProfile().getDisplayName());
		claim.setGesSum(new Money(total));
		claim.setGesAusz(new Money(total));
		TableDispatcher.saveRow("spesen_abr", claim);
	}
}
