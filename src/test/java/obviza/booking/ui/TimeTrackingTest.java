/*
 * Tests time booking through TimeEntryDialog, the Zeiterfassung MainTabPanel, CompletionDatePanel
 * and BookingValidator. Accounts come from account(), which saves a TimeAccount and clears
 * ZeitKontoDao's cache. Existing hours come from book(), which writes a TimeBooking for the
 * logged-in profile straight into zeit_buchung. Dialogs are built and filled inside
 * EventQueue.invokeAndWait, and each click that can raise a message box runs through answering,
 * which returns the texts shown. refusal() reduces a validator run that must fail to its first
 * message, so each rule test checks one refusal text and, where one is given, a nearby value that
 * passes.
 */
package obviza.booking.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import obviza.ui2.FormValidator;
import obviza.ui2.ResultListener;

/**
 * The Zeiterfassung tab's own jobs on a new database with the admin logged in: booking hours
 * through the entry dialog and its validator, the hours balance and the completion date.
 */
public class TimeTrackingTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void bookingIsSavedListedAndSummedInTheBalance() throws Exception {
		// No quota and no daily maximum are set.
		final TimeAccount account = account("Projekt A", null, null);
		// One-element arrays let the anonymous Runnables hand values back to the test method.
		final TimeEntryDialog[] dialog = new TimeEntryDialog[1];
		final List<Object> saved = new ArrayList<>();
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				try {
					// The listener records what the dialog passes back after saving, so its size
					// shows whether the save went through.
					dialog[0] = new TimeEntryDialog(db.app, "zeit_buchung", new TimeBooking(), new ResultListener() {
						public void onResult(Object result) {
							saved.add(result);
						}
					});
					((javax.swing.JComboBox) field(dialog[0], "timeAccountCombo")).setSelectedItem("Projekt A");
					((JTable) field(dialog[0], "timesTable")).setValueAt(Money.formatMoney(db.app, new Money(3)), 0, 3);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
		// Choosing the account by its text must set the dialog's id field to the stored account's
		// index.
		assertEquals(account.getIndex(), dialog[0].timeAccountId);

		// the save button saves
		List<String> messages = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(dialog[0], "saveButton")).doClick();
			}
		});
		// The shown messages become the failure text, so a refused save explains itself.
		assertEquals(messages.toString(), 1, saved.size());
		TimeBooking booking = (TimeBooking) saved.get(0);
		assertTrue(booking.getIndex() > 0);
		// The booking belongs to the logged-in profile.
		assertEquals(db.app.getProfile().getId(), booking.getUserId());

		// the Zeiterfassung tab as the main window builds and refreshes it: this week's own
		// bookings, and the balance once its tab is chosen
		final MainTabPanel tab = new MainTabPanel(db.app);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				tab.refresh();
				tab.tabbedPane.setSelectedComponent(tab.otherTab);
			}
		});
		// The tab has four sub-tabs; the balance is the one named otherTab.
		assertEquals(4, tab.tabbedPane.getTabCount());
		assertEquals(1, ((JTable) field(field(tab, "bookingTab"), "table")).getRowCount());
		TimeSaldoPanel balance = tab.otherTab;
		JTable table = (JTable) field(balance, "table");
		// There is one row per account with hours; here that is the one account with 3 hours.
		assertEquals(1, table.getRowCount());
		assertTrue(table.getModel().getValueAt(0, 0) + "", rowText(table, 0).contains("Projekt A"));
		assertTrue(rowText(table, 0), rowText(table, 0).contains(Money.formatMoney(db.app, new Money(3))));
	}

	@Test
	public void balanceSumsAllItsRows() throws Exception {
		// Five accounts are each booked 1 hour today, so the balance has 5 rows and a work sum of
		// 5 × 1 = 5.
		for (int i = 1; i <= 5; i++) {
			book(account("Projekt " + i, null, null), DateUtils.today(), new Money(1));
		}
		final MainTabPanel tab = new MainTabPanel(db.app);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				tab.refresh();
				tab.tabbedPane.setSelectedComponent(tab.otherTab);
			}
		});
		assertEquals(5, ((JTable) field(tab.otherTab, "table")).getRowCount());
		assertEquals(Money.formatMoney(db.app, new Money(5)), ((JTextField) field(tab.otherTab, "sumWorkField")).getText());
	}

	@Test
	public void typedDateSavesItsWeekdayWithoutEnter() throws Exception {
		account("Projekt A", null, null);
		// The date is typed as text and the dialog is saved with no Enter or focus change in
		// between.
		final Date yesterday = DateUtils.shiftDate(DateUtils.today(), Calendar.DATE, -1);
		final TimeEntryDialog[] dialog = new TimeEntryDialog[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				try {
					dialog[0] = new TimeEntryDialog(db.app, "zeit_buchung", new TimeBooking(), new ResultListener() {
						public void onResult(Object result) {
						}
					});
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
				((javax.swing.JComboBox) field(dialog[0], "timeAccountCombo")).setSelectedItem("Projekt A");
				((JTable) field(dialog[0], "timesTable")).setValueAt(Money.formatMoney(db.app, new Money(3)), 0, 3);
				((JTextField) field(dialog[0], "dateField")).setText(DateUtils.formatDate(db.app, yesterday));
			}
		});
		answering(new Runnable() {
			public void run() {
				((AbstractButton) field(dialog[0], "saveButton")).doClick();
			}
		});
		// The weekday is stored as a name in its own column and compared with
		// DateUtils.weekdayName for the same date.
		ResultSet rs = Database.getInstance().getConnection().createStatement().executeQuery("select wochentag from zeit_buchung");
		assertTrue(rs.next());
		assertEquals(DateUtils.weekdayName(db.app, yesterday), rs.getString(1));
	}

	@Test
	public void cancelLeavesNothingSaved() throws Exception {
		account("Projekt A", null, null);
		final TimeEntryDialog[] dialog = new TimeEntryDialog[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				try {
					// No result listener is given, so cancelling must work without one.
					dialog[0] = new TimeEntryDialog(db.app, "zeit_buchung", new TimeBooking(), null);
					((javax.swing.JComboBox) field(dialog[0], "timeAccountCombo")).setSelectedItem("Projekt A");
					((JTable) field(dialog[0], "timesTable")).setValueAt(Money.formatMoney(db.app, new Money(3)), 0, 3);
					((AbstractButton) field(dialog[0], "cancelButton")).doClick();
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
		// Cancel must leave zeit_buchung empty.
		assertEquals(0, count("zeit_buchung"));
	}

	@Test
	public void validBookingPassesTheValidator() throws Exception {
		// With a quota of 10 and a daily maximum of 8, booking 8 hours today with no travel time
		// reaches the daily maximum exactly and stays under the quota.
		TimeAccount account = account("Projekt A", new Money(10), new Money(8));
		FormValidator v = new FormValidator(db.app);
		BookingValidator.validate(v, account.getIndex(), db.app.getProfile().getId(), DateUtils.today(), new Money(8), new Money(), 0);
		assertFalse(v.hasErrors());
	}

	@Test
	public void inactiveAccountIsRefused() throws Exception {
		TimeAccount account = account("Projekt A", null, null);
		account.setActive(false);
		TableDispatcher.updateRow("zeit_konto", account);
		assertEquals("Zeitkonto ist nicht aktiv.", refusal(account, DateUtils.today(), new Money(1)));
	}

	@Test
	public void dateOutsideTheValidityIsRefused() throws Exception {
		TimeAccount account = account("Projekt A", null, null);
		// The account is valid from tomorrow, so a booking today falls before its start.
		account.setValidFrom(DateUtils.shiftDate(DateUtils.today(), Calendar.DATE, 1));
		TableDispatcher.updateRow("zeit_konto", account);
		assertTrue(refusal(account, DateUtils.today(), new Money(1)).startsWith("Das Zeitkonto gilt nur ab: "));
	}

	@Test
	public void bookingBeyondTheQuotaIsRefused() throws Exception {
		TimeAccount account = account("Projekt A", new Money(10), null);
		// 8 of the 10 quota hours are booked yesterday, so the daily maximum plays no part. Adding
		// 3 today gives 11 and is refused, while adding 2 gives exactly 10.
		book(account, DateUtils.shiftDate(DateUtils.today(), Calendar.DATE, -1), new Money(8));
		assertEquals("Kontingent ist erreicht.", refusal(account, DateUtils.today(), new Money(3)));
		// exactly the quota passes
		FormValidator v = new FormValidator(db.app);
		BookingValidator.validate(v, account.getIndex(), db.app.getProfile().getId(), DateUtils.today(), new Money(2), new Money(), 0);
		assertFalse(v.hasErrors());
	}

	@Test
	public void bookingBeyondTheDailyMaximumIsRefused() throws Exception {
		TimeAccount account = account("Projekt A", null, new Money(8));
		Date day = DateUtils.today();
		// 6 of the 8 allowed hours are booked today, and 3 more would make 9.
		book(account, day, new Money(6));
		assertEquals("Maximale Arbeitsstunden am Tag sind erreicht.", refusal(account, day, new Money(3)));
		// another day has its own maximum
		FormValidator v = new FormValidator(db.app);
		// Nothing is booked yesterday, so 3 hours on that day pass.
		BookingValidator.validate(v, account.getIndex(), db.app.getProfile().getId(),
				DateUtils.shiftDate(day, Calendar.DATE, -1), new Money(3), new Money(), 0);
		assertFalse(v.hasErrors());
	}

	@Test
	public void accountForOtherEmployeesIsRefused() throws Exception {
		TimeAccount account = account("Projekt A", null, null);
		// The account is no longer for all employees and no assignment is saved, so the profile
		// may not book on it.
		account.setAllEmployees(false);
		TableDispatcher.updateRow("zeit_konto", account);
		assertEquals("Berechtigung ist nicht vorhanden.", refusal(account, DateUtils.today(), new Money(1)));
	}

	@Test
	public void completionDateIsSetAndBookingsOnOrBeforeItAreRefused() throws Exception {
		final TimeAccount account = account("Projekt A", null, null);
		final CompletionDatePanel panel = new CompletionDatePanel(db.app);
		final Date yesterday = DateUtils.shiftDate(DateUtils.today(), Calendar.DATE, -1);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				panel.activate();
				((JTextField) field(panel, "newValueField")).setText(DateUtils.formatDate(db.app, yesterday));
			}
		});
		// "Fertig melden", confirmed
		answering(new Runnable() {
			public void run() {
				((AbstractButton) field(panel, "completeButton")).doClick();
			}
		}, "bestaetigen");
		// The dates are compared as formatted text, so the time of day does not matter.
		assertEquals(DateUtils.formatDate(db.app, yesterday), DateUtils.formatDate(db.app, CompletionDates.getCompletionDate()));
		assertEquals(DateUtils.formatDate(db.app, yesterday), ((JTextField) field(panel, "currentValueField")).getText());

		// Yesterday equals the completion date and is refused, while today, which lies after it,
		// passes.
		assertTrue(refusal(account, yesterday, new Money(1)).startsWith("Die Buchung kann nicht gespeichert werden"));
		FormValidator v = new FormValidator(db.app);
		BookingValidator.validate(v, account.getIndex(), db.app.getProfile().getId(), DateUtils.today(), new Money(1), new Money(), 0);
		assertFalse(v.hasErrors());
	}

	/** An active account for all employees, saved as the account tab saves it. */
	private TimeAccount account(String name, Money quota, Money maxDay) throws Exception {
		TimeAccount account = new TimeAccount();
		account.setNumber(name);
		account.setDescription(name);
		account.setActive(true);
		account.setAllEmployees(true);
		account.setQuota(quota);
		account.setMaxDay(maxDay);
		account.setIndex(TableDispatcher.saveRow("zeit_konto", account));
		ZeitKontoDao.clearCache();
		return account;
	}

	private void book(TimeAccount account, Date day, Money hours) throws Exception {
		TimeBooking booking = new TimeBooking();
		// nanoTime gives each booking its own object number when a test makes several of them.
		booking.setObjectNumber("B" + System.nanoTime());
		booking.setTimeAccountId(account.getIndex());
		booking.setTimeAccountName(account.getDescription());
		booking.setUserId(db.app.getProfile().getId());
		booking.setUserName(db.app.getProfile().getUserName());
		booking.setDate(day);
		booking.setWorkTime(hours);
		booking.setTravelTime(new Money());
		TableDispatcher.saveRow("zeit_buchung", booking);
	}

	/** The validator's message for a new booking, as its error box shows it. */
	private String refusal(TimeAccount account, Date day, Money hours) throws Exception {
		// Asserts that validation fails, then shows the errors inside answering and returns the
		// first shown text, trimmed. A booking that unexpectedly passes fails the calling test
		// here.
		final FormValidator v = new FormValidator(db.app);
		BookingValidator.validate(v, account.getIndex(), db.app.getProfile().getId(), day, hours, new Money(), 0);
		assertTrue(v.hasErrors());
		List<String> shown = answering(new Runnable() {
			public void run() {
				v.showErrors();
			}
		});
		return shown.get(0).trim();
	}

	private int count(String table) throws Exception {
		// Counts all rows of the named table on the shared connection; the table names come only
		// from the tests.
		ResultSet rs = Database.getInstance().getConnection().createStatement().executeQuery("select count(*) from " + table);
		rs.next();
		return rs.getInt(1);
	}
}
