/*
 * Drives the controlling MainTabPanel through its tabs. Bookings, balance and completion dates are
 * read after their tabs are selected, and the billing tab turns selected bookings into an invoice.
 * The account list opens new accounts in record tabs added after the five fixed tabs. Accounts and
 * bookings are mostly written straight through TableDispatcher, with book() dating each booking
 * today for the logged-in profile, and results are checked with raw SQL through query() and
 * count(). Swing work runs inside EventQueue.invokeAndWait, and clicks that can open a message box
 * run through answering.
 */
package obviza.booking.ui2;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static obviza.StartDriver.answering;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.TableDispatcher;
import obviza.dict.ZeitKontoDao;
import obviza.dictionary.TimeAccount;
import obviza.dictionary.TimeBooking;

/**
 * The controlling tab of Zeiterfassung (booking.ui2.MainTabPanel) on a new database with the
 * admin logged in: billing bookings and maintaining time accounts.
 */
public class ControllingTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void billingTwoBookingsMakesAnInvoiceWithTwoPositions() throws Exception {
		// At a rate of 80 per hour, with 2 and 3 hours booked, the invoice's net total is 80 × 2 +
		// 80 × 3 = 400.
		TimeAccount account = new TimeAccount();
		account.setNumber("K1");
		account.setDescription("Projekt A");
		account.setActive(true);
		account.setAllEmployees(true);
		account.setRate1(new Money(80));
		account.setIndex(TableDispatcher.saveRow("zeit_konto", account));
		// The account cache is cleared so the panels built below see the new account.
		ZeitKontoDao.clearCache();
		book(account, "1", new Money(2));
		book(account, "2", new Money(3));

		final MainTabPanel controlling = new MainTabPanel(db.app);
		final BookingInvoicePanel billing = controlling.fourthTab;
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				((JTabbedPane) field(controlling, "tabs")).setSelectedComponent(billing);
				JTable table = (JTable) field(billing, "table");
				// All rows are selected so that both bookings go into the one invoice.
				table.selectAll();
			}
		});
		assertEquals(2, ((JTable) field(billing, "table")).getRowCount());

		// "Rechnung erstellen", confirmed; without a main window the invoice is not opened in a tab
		answering(new Runnable() {
			public void run() {
				((AbstractButton) field(billing, "createInvoiceButton")).doClick();
			}
		}, "bestaetigen");

		assertEquals(1, count("select count(*) from rechnung"));
		// max(objid) picks the newest invoice, which must hold one position per booking.
		assertEquals(2, count("select count(*) from rechnung_pos where rechnungid=(select max(objid) from rechnung)"));
		// Both billed bookings carry the status 'abgerechnet'.
		assertEquals(2, count("select count(*) from zeit_buchung where status='abgerechnet'"));
		ResultSet rs = query("select sum(preis_netto) from rechnung_pos");
		rs.next();
		// This is the 400 worked out above, read as an integer.
		assertEquals(400, rs.getInt(1));
	}

	@Test
	public void timeAccountIsAddedThroughItsRecordTab() throws Exception {
		final MainTabPanel controlling = new MainTabPanel(db.app);
		final TimeAccountPanel accounts = controlling.fifthTab;
		final JTabbedPane tabs = (JTabbedPane) field(controlling, "tabs");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				tabs.setSelectedComponent(accounts);
				((AbstractButton) field(accounts, "addButton")).doClick();
			}
		});
		// the new account opens in a record tab after the five fixed tabs
		assertEquals(6, tabs.getTabCount());
		// Index 5 is the first tab after the five fixed ones.
		final TimeAccountTabsPanel record = (TimeAccountTabsPanel) tabs.getComponentAt(5);
		final TimeAccountPanel3 general = (TimeAccountPanel3) field(record, "generalPanel");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				((JTextField) field(general, "nameField")).setText("Projekt B");
			}
		});
		List<String> shown = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(record, "saveButton")).doClick();
			}
		});
		// Any messages shown while saving become the failure text.
		assertEquals(shown.toString(), 1, count("select count(*) from zeit_konto where bez='Projekt B'"));
		// the list shows it
		assertEquals(1, ((JTable) field(accounts, "table")).getRowCount());
	}

	@Test
	public void allBookingsBalancesAndCompletionDatesAreListed() throws Exception {
		TimeAccount account = new TimeAccount();
		account.setNumber("K1");
		account.setDescription("Projekt A");
		account.setActive(true);
		account.setAllEmployees(true);
		account.setIndex(TableDispatcher.saveRow("zeit_konto", account));
		ZeitKontoDao.clearCache();
		book(account, "1", new Money(2));
		book(account, "2", new Money(3));
		// One completion date 30 days back for the logged-in profile, the row the completion-date
		// tab should list.
		obviza.dictionary.TimeRecord completion = new obviza.dictionary.TimeRecord();
		completion.setUserId(db.app.getProfile().getId());
		completion.setUserName(db.app.getProfile().getUserName());
		completion.setDate(DateUtils.shiftDate(DateUtils.today(), java.util.Calendar.DATE, -30));
		TableDispatcher.saveRow("zeit_benutzer_fs", completion);

		final MainTabPanel controlling = new MainTabPanel(db.app);
		final JTabbedPane tabs = (JTabbedPane) field(controlling, "tabs");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				controlling.refreshCurrent();
				// The balance tab and then the completion-date tab are selected in turn, which
				// loads each of them before their tables are read.
				tabs.setSelectedComponent(controlling.secondTab);
				tabs.setSelectedComponent(controlling.thirdTab);
			}
		});
		// Lists both bookings of the account, with 2 and 3 hours.
		assertEquals(2, ((JTable) field(field(controlling, "firstTab"), "table")).getRowCount());
		JTable balance = (JTable) field(controlling.secondTab, "table");
		assertEquals(1, balance.getRowCount());
		// All columns are joined with '|' so the total can be found in whichever column holds it;
		// 2 + 3 hours give 5.
		String row = "";
		for (int c = 0; c < balance.getColumnCount(); c++) {
			row += balance.getValueAt(0, c) + "|";
		}
		assertTrue(row, row.contains(Money.formatMoney(db.app, new Money(5))));
		assertEquals(1, ((JTable) field(controlling.thirdTab, "table")).getRowCount());
	}

	@Test
	public void balanceTotalsSumEveryRowOfTheFirstLoad() throws Exception {
		// five accounts give five balance rows, one more than the table's placeholder rows
		for (int i = 1; i <= 5; i++) {
			TimeAccount account = new TimeAccount();
			account.setNumber("K" + i);
			account.setDescription("Projekt " + i);
			account.setActive(true);
			account.setAllEmployees(true);
			account.setIndex(TableDispatcher.saveRow("zeit_konto", account));
			book(account, "" + i, new Money(1));
		}
		// The cache is cleared once, after all five accounts exist.
		ZeitKontoDao.clearCache();

		final MainTabPanel controlling = new MainTabPanel(db.app);
		final JTabbedPane tabs = (JTabbedPane) field(controlling, "tabs");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// The tab is only selected and not refreshed, so this is its first load.
				tabs.setSelectedComponent(controlling.secondTab);
			}
		});
		assertEquals(5, ((JTable) field(controlling.secondTab, "table")).getRowCount());
		// Five rows of 1 hour each sum to 5.
		assertEquals(Money.formatMoney(db.app, new Money(5)),
				((JTextField) field(controlling.secondTab, "sumWorkField")).getText());
	}

	@Test
	public void closingAfterAFailedSaveKeepsTheRecordTab() throws Exception {
		final MainTabPanel controlling = new MainTabPanel(db.app);
		final TimeAccountPanel accounts = controlling.fifthTab;
		final JTabbedPane tabs = (JTabbedPane) field(controlling, "tabs");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				tabs.setSelectedComponent(accounts);
				((AbstractButton) field(accounts, "addButton")).doClick();
			}
		});
		// Five fixed tabs plus the new record tab.
		assertEquals(6, tabs.getTabCount());
		final TimeAccountTabsPanel record = (TimeAccountTabsPanel) tabs.getComponentAt(5);
		final TimeAccountPanel3 general = (TimeAccountPanel3) field(record, "generalPanel");
		// the name is required, so saving this input fails
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				((JTextField) field(general, "nameField")).setText("");
			}
		});
		// With the name emptied, the record counts as unsaved.
		assertTrue(!record.isSaved());
		// "Schließen", asked whether to save: yes
		answering(new Runnable() {
			public void run() {
				((AbstractButton) field(record, "closeButton")).doClick();
			}
		}, "bestaetigen");
		// The save asked for on closing fails, so no account is stored.
		assertEquals(0, count("select count(*) from zeit_konto"));
		// the unsaved input stays open
		assertEquals(6, tabs.getTabCount());
	}

	@Test
	public void employeeAssignedForAPeriodMayBookOnlyWithinIt() throws Exception {
		final TimeAccount account = new TimeAccount();
		account.setNumber("K1");
		account.setDescription("Projekt A");
		account.setActive(true);
		// Only assigned employees may book on this account.
		account.setAllEmployees(false);
		account.setIndex(TableDispatcher.saveRow("zeit_konto", account));
		final java.util.Date today = DateUtils.today();
		final AssignmentDialog[] dialog = new AssignmentDialog[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// as the employees tab's add button opens it after the employee was picked
				dialog[0] = new AssignmentDialog(db.app, TimeAccountPanel4.tableName, new obviza.dictionary.TimeAccountUser(),
						new obviza.ui2.ResultListener() {
							public void onResult(Object value) {
							}
						}, account.getIndex());
				// The logged-in profile is the employee being assigned.
				dialog[0].applySelection(db.app.getProfile());
				((JTextField) field(dialog[0], "validFromField")).setText(DateUtils.formatDate(db.app, today));
				((JTextField) field(dialog[0], "validToField")).setText(DateUtils.formatDate(db.app,
						DateUtils.shiftDate(today, java.util.Calendar.DATE, 1)));
			}
		});
		answering(new Runnable() {
			public void run() {
				((AbstractButton) field(dialog[0], "saveButton")).doClick();
			}
		});
		// One assignment row is stored.
		assertEquals(1, count("select count(*) from zeit_konto_benutzer"));

		// both bounds are inside the period, the day after it is not
		for (int day = 0; day <= 2; day++) {
			obviza.ui2.FormValidator v = new obviza.ui2.FormValidator(db.app);
			obviza.booking.ui.BookingValidator.validate(v, account.getIndex(), db.app.getProfile().getId(),
					DateUtils.shiftDate(today, java.util.Calendar.DATE, day), new Money(1), new Money(), 0);
			// Day 0 is the valid-from date and day 1 the valid-to date, and both pass, while day 2
			// is refused; so hasErrors must equal day == 2.
			assertEquals("day " + day, day == 2, v.hasErrors());
		}
	}

	/**
	 * Each booking is dated today for the logged-in profile, with invoice type 1 and zero travel
	 * time, and the number argument becomes its object number.
	 */
	private void book(TimeAccount account, String number, Money hours) throws Exception {
		TimeBooking booking = new TimeBooking();
		booking.setObjectNumber(number);
		booking.setTimeAccountId(account.getIndex());
		booking.setTimeAccountName(account.getDescription());
		booking.setUserId(db.app.getProfile().getId());
		booking.setUserName(db.app.getProfile().getUserName());
		booking.setDate(DateUtils.today());
		booking.setInvoiceType(1);
		booking.setWorkTime(hours);
		booking.setTravelTime(new Money());
		booking.setStatus("");
		TableDispatcher.saveRow("zeit_buchung", booking);
	}

	/**
	 * Runs raw SQL on the shared connection.
	 */
	private ResultSet query(String sql) throws Exception {
		return Database.getInstance().getConnection().createStatement().executeQuery(sql);
	}

	/**
	 * Reads the first column of the first row, which is what a count(*) query returns.
	 */
	private int count(String sql) throws Exception {
		ResultSet rs = query(sql);
		rs.next();
		return rs.getInt(1);
	}
}
