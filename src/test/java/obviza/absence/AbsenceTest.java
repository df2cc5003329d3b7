/*
 * Drives the absence request editor and the Abwesenheit tab against the fresh database that
 * TestDatabase sets up for each test. The first test stores a quota row and fills a BookingDialog
 * on the Swing event thread. It checks the day count the dialog derives from the dates and the
 * weekend box, saves, reads the stored request back, and then expects one row each in the list,
 * balance and quota tables of a LeaveTabsPanel. The second test saves with no quota chosen and
 * expects a message and no stored row.
 */
package obviza.absence;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static obviza.StartDriver.answering;
import static obviza.StartDriver.rowText;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.TableDispatcher;
import obviza.dictionary.VacationQuota;
import obviza.dictionary.VacationRequest;
import obviza.ui2.ResultListener;

/**
 * The Abwesenheit tab's own jobs on a new database with the admin logged in: a request filed
 * through the request editor, the own balance and the own quotas.
 */
public class AbsenceTest {

	/**
	 * JUnit makes a new test instance per test method, so each test gets its own database in its
	 * own temporary folder, and rows saved by one test never show in another.
	 */
	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void requestIsFiledAgainstAQuotaAndShownInListBalanceAndQuotas() throws Exception {
		// Ten days is more than any amount the dialog reaches below, so the quota never limits the
		// save.
		final VacationQuota quota = quota("Urlaub", 10);
		// Monday to Friday of a week in March of this year
		Calendar c = Calendar.getInstance();
		// Starting from today keeps the current year while month and day are replaced.
		c.setTime(DateUtils.today());
		c.set(Calendar.MONTH, Calendar.MARCH);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// Moves forward from March 1 to the first Monday; if March 1 is a Thursday, four steps
		// land on March 5.
		while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			c.add(Calendar.DATE, 1);
		}
		final Date monday = c.getTime();
		// Monday plus four days gives the Friday of the same week, five weekdays in all.
		final Date friday = DateUtils.shiftDate(monday, Calendar.DATE, 4);
		// Collects whatever the dialog hands to its listener on save, so the test can check that
		// exactly one result came back.
		final List<Object> saved = new ArrayList<>();
		// A one-element array so the anonymous Runnable can assign the dialog while the local
		// itself stays final.
		final BookingDialog[] dialog = new BookingDialog[1];
		// invokeAndWait builds and fills the dialog on the event thread and blocks until that is
		// done, so the assertion that follows sees the recomputed amount.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				try {
					dialog[0] = new BookingDialog(db.app, "urlaub_antrag", new VacationRequest(), new ResultListener() {
						public void onResult(Object result) {
							saved.add(result);
						}
					});
					// the quota as the quota picker hands it back
					new SelectionResultHandler(dialog[0]).onResult(quota);
					// The begin date is set without an action event; only the end field's Enter
					// below triggers the recount.
					dialog[0].beginField.setText(DateUtils.formatDate(db.app, monday));
					// typed and confirmed with Enter
					dialog[0].endField.setText(DateUtils.formatDate(db.app, friday));
					// postActionEvent fires the field's action listeners as Enter would, and that
					// is what makes the dialog recompute the amount field.
					dialog[0].endField.postActionEvent();
				} catch (Exception ex) {
					// invokeAndWait passes this on wrapped in an InvocationTargetException, which
					// fails the test.
					throw new RuntimeException(ex);
				}
			}
		});
		// five days, the weekend left out by default
		assertEquals(Money.formatMoney(db.app, new Money(5)), dialog[0].amountField.getText());
		// to Sunday with the weekend counted, then without
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// The first click turns weekend counting on, so Monday to Sunday (Monday plus six)
				// counts seven days.
				dialog[0].weekendBox.doClick();
				dialog[0].endField.setText(DateUtils.formatDate(db.app, DateUtils.shiftDate(monday, Calendar.DATE, 6)));
				dialog[0].endField.postActionEvent();
			}
		});
		assertEquals(Money.formatMoney(db.app, new Money(7)), dialog[0].amountField.getText());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// The second click turns it off again without touching the dates; the same Monday
				// to Sunday span drops back to five weekdays.
				dialog[0].weekendBox.doClick();
			}
		});
		assertEquals(Money.formatMoney(db.app, new Money(5)), dialog[0].amountField.getText());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// Monday plus two is Wednesday, which gives three days.
				dialog[0].endField.setText(DateUtils.formatDate(db.app, DateUtils.shiftDate(monday, Calendar.DATE, 2)));
				dialog[0].endField.postActionEvent();
			}
		});
		assertEquals(Money.formatMoney(db.app, new Money(3)), dialog[0].amountField.getText());

		// The texts that answering returns become the assertion message below, so a failed save
		// shows what the dialog reported.
		List<String> shown = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(dialog[0], "saveButton")).doClick();
			}
		});
		assertEquals(shown.toString(), 1, saved.size());
		// Reads the row back from the table by the index of the saved object, so the checks apply
		// to the stored data and not to the in-memory copy.
		VacationRequest request = (VacationRequest) TableDispatcher.findRow("urlaub_antrag", ((VacationRequest) saved.get(0)).getIndex());
		// Status 0 is the state that ApprovalTest's request helper labels "beantragt".
		assertEquals(0, request.getStatus());
		assertEquals(db.app.getProfile().getId(), request.getUserId());
		assertEquals(quota.getIndex(), request.getContingentId());
		assertEquals("Urlaub", request.getGrouping());
		// A Money.compare result of 0 is taken as equal amounts: the three days from the last
		// recount.
		assertEquals(0, Money.compare(new Money(3), request.getAmount()));

		// the Abwesenheit tab as the main window builds and refreshes it, each tab chosen once
		final LeaveTabsPanel tab = new LeaveTabsPanel(db.app);
		// Refreshing and then selecting the balance and quota tabs loads each panel before its
		// table is read.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				tab.refreshActiveTab();
				tab.tabs.setSelectedComponent(tab.balanceTab);
				tab.tabs.setSelectedComponent(tab.quotaPanel);
			}
		});
		assertEquals(4, tab.tabs.getTabCount());
		Object list = field(tab, "leaveTab");
		VacationBalancePanel balance = tab.balanceTab;
		QuotaPanel quotas = tab.quotaPanel;
		// The list, balance and quota tables are reached by reflection through field, because the
		// tests have no other access to them.
		assertEquals(1, ((JTable) field(list, "table")).getRowCount());
		JTable balanceTable = (JTable) field(balance, "table");
		assertEquals(1, balanceTable.getRowCount());
		assertTrue(rowText(balanceTable, 0), rowText(balanceTable, 0).contains("Urlaub|"));
		assertTrue(rowText(balanceTable, 0), rowText(balanceTable, 0).contains(Money.formatMoney(db.app, new Money(3))));
		assertEquals(1, ((JTable) field(quotas, "table")).getRowCount());
	}

	/**
	 * Saving without a quota must be refused before anything reaches the table.
	 */
	@Test
	public void requestWithoutQuotaIsNotSaved() throws Exception {
		final BookingDialog[] dialog = new BookingDialog[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				try {
					// The listener is null, since no result is expected here.
					dialog[0] = new BookingDialog(db.app, "urlaub_antrag", new VacationRequest(), null);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
		List<String> shown = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(dialog[0], "saveButton")).doClick();
			}
		});
		// The first message must mention the quota ("kontingent"), and the urlaub_antrag table
		// must remain empty.
		assertTrue(shown.toString(), shown.get(0).contains("kontingent"));
		assertEquals(0, count("select count(*) from urlaub_antrag"));
	}

	/**
	 * Stores a quota for the logged-in user with nothing consumed and the whole allowance
	 * remaining. saveRow's return value becomes the quota's index, which the request refers to.
	 */
	private VacationQuota quota(String name, int days) throws Exception {
		VacationQuota quota = new VacationQuota();
		quota.setObjectNumber(name);
		quota.setDescription(name);
		quota.setUserId(db.app.getProfile().getId());
		quota.setUserName(db.app.getProfile().getDisplayName());
		quota.setAllowance(new Money(days));
		quota.setConsumed(new Money());
		quota.setRemaining(new Money(days));
		quota.setIndex(TableDispatcher.saveRow("urlaub_kontingent", quota));
		return quota;
	}

	/**
	 * Reads the first column of the first row; a count(*) query always returns that one row.
	 */
	private int count(String sql) throws Exception {
		ResultSet rs = Database.getInstance().getConnection().createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}
}
