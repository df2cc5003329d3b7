/*
 * Exercises approving and rejecting absence requests through approval.TabbedPanel on a fresh
 * database. Quotas and requests are written straight to the tables by helpers. decide then
 * refreshes a panel, selects every request for all periods, clicks a button and answers the
 * prompts. Each test reads the result back through TableDispatcher, QuotaStore or count queries.
 * Other tests add a quota name, give a quota to an employee, list the summed balances, and check
 * that validateRow reloads a quota's stored fields.
 */
package obviza.absence.approval;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static obviza.StartDriver.answering;
import static obviza.StartDriver.rowText;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.absence.BookingDialog;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.QuotaStore;
import obviza.dict.TableDispatcher;
import obviza.dictionary.VacationDictEntry;
import obviza.dictionary.VacationQuota;
import obviza.dictionary.VacationRequest;
import obviza.ui.dialog.DialogHost;
import obviza.ui.dialog.EntryEditDialog;
import obviza.ui2.ResultListener;

/**
 * The controlling part of Abwesenheit (approval.TabbedPanel) on a new database with the admin
 * logged in: deciding requests against quotas, and the quota names of the settings tree.
 */
public class ApprovalTest {

	/**
	 * Each test gets its own database, so counts and quota amounts start from the default data
	 * alone.
	 */
	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * Approving three of ten days must set status 1, move the three days to consumed, leave seven
	 * remaining and write history rows.
	 */
	@Test
	public void approvedRequestLowersTheQuotaAndIsLogged() throws Exception {
		VacationQuota quota = quota(10);
		VacationRequest request = request(quota, 3);
		// Taken before the decision, so the check below counts only the rows the approval adds to
		// whatever the default data holds.
		int history = count("select count(*) from hist");

		List<String> shown = decide(new TabbedPanel(db.app), "approveButton");

		assertEquals(shown.toString(), 1, ((VacationRequest) TableDispatcher.findRow("urlaub_antrag", request.getIndex())).getStatus());
		VacationQuota after = QuotaStore.findById(quota.getIndex());
		assertEquals(0, Money.compare(new Money(3), after.getConsumed()));
		assertEquals(0, Money.compare(new Money(7), after.getRemaining()));
		// Exactly two hist rows are expected for one approved request.
		assertEquals(history + 2, count("select count(*) from hist"));
	}

	/**
	 * Rejecting sets status 2 and must not touch the quota: ten days remain.
	 */
	@Test
	public void rejectedRequestLeavesTheQuota() throws Exception {
		VacationQuota quota = quota(10);
		VacationRequest request = request(quota, 3);

		decide(new TabbedPanel(db.app), "rejectButton");

		assertEquals(2, ((VacationRequest) TableDispatcher.findRow("urlaub_antrag", request.getIndex())).getStatus());
		assertEquals(0, Money.compare(new Money(10), QuotaStore.findById(quota.getIndex()).getRemaining()));
	}

	/**
	 * Six plus five is eleven days against ten, so the sum of the selected requests is checked,
	 * not each request alone: neither is approved, both stay at status 0, and the quota is
	 * unchanged.
	 */
	@Test
	public void requestsThatTogetherExceedTheQuotaAreRefused() throws Exception {
		VacationQuota quota = quota(10);
		request(quota, 6);
		request(quota, 5);

		List<String> shown = decide(new TabbedPanel(db.app), "approveButton");

		assertTrue(shown.toString(), shown.get(0).startsWith("kontingent_reicht_nicht_aus."));
		assertEquals(2, count("select count(*) from urlaub_antrag where status=0"));
		assertEquals(0, Money.compare(new Money(10), QuotaStore.findById(quota.getIndex()).getRemaining()));
	}

	@Test
	public void decidedRequestCannotBeDecidedAgain() throws Exception {
		VacationQuota quota = quota(10);
		request(quota, 3);
		// The first decision approves the single request; the second panel is built fresh so that
		// it loads the request with its new status.
		TabbedPanel panel = new TabbedPanel(db.app);
		decide(panel, "approveButton");

		List<String> shown = decide(new TabbedPanel(db.app), "approveButton");

		// Only requests with status "beantragt" may be decided; the message is compared as a
		// whole.
		assertEquals("status_von_antraegen_muss_'beantragt'_sein.", shown.get(0));
		// Seven remaining shows that the three days were taken off once, not twice.
		assertEquals(0, Money.compare(new Money(7), QuotaStore.findById(quota.getIndex()).getRemaining()));
	}

	/**
	 * A request that is open in the editor must not be decided while the lock row exists.
	 */
	@Test
	public void requestOpenInTheEditorIsRefused() throws Exception {
		VacationQuota quota = quota(10);
		final VacationRequest request = request(quota, 3);
		// opened for editing, which locks it in transaktion
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				try {
					new BookingDialog(db.app, "urlaub_antrag", request, null);
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
		// Opening the BookingDialog alone writes the lock; it is never closed, so the lock
		// persists during the decision.
		assertEquals(1, count("select count(*) from transaktion"));

		List<String> shown = decide(new TabbedPanel(db.app), "approveButton");

		// List.contains matches a whole message equal to the user's display name, the holder of
		// the lock.
		assertTrue(shown.toString(), shown.contains(db.app.getProfile().getDisplayName()));
		assertEquals(0, ((VacationRequest) TableDispatcher.findRow("urlaub_antrag", request.getIndex())).getStatus());
	}

	/**
	 * Adding a quota name through the settings list's editor must store it and show it in the
	 * list.
	 */
	@Test
	public void quotaNameIsAddedInTheSettingsList() throws Exception {
		// Default data may already hold names, so the table size is checked relative to this
		// count.
		final int before = count("select count(*) from urlaub_dict_kontbez");
		final DialogHost names = new DialogHost(db.app);
		final List<Object> saved = new ArrayList<>();
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// prepare loads the name list before the editor adds to it.
				names.prepare();
				// The listener records the saved value and resets the filter of the list, after
				// which the table is expected to hold one more row.
				EntryEditDialog editor = new EntryEditDialog(db.app, DialogHost.tableName, new VacationDictEntry(), new ResultListener() {
					public void onResult(Object value) {
						saved.add(value);
						names.setFilter(null);
					}
				});
				((javax.swing.JTextField) field(editor, "nameField")).setText("Sonderurlaub");
				((javax.swing.JTextField) field(editor, "nameField")).postActionEvent();
			}
		});
		// Enter in the name field saves the entry; the listener must have received exactly one
		// value.
		assertEquals(1, saved.size());
		assertEquals(before + 1, ((JTable) field(names, "table")).getRowCount());
		assertEquals(1, count("select count(*) from urlaub_dict_kontbez where bez='Sonderurlaub'"));
	}

	/**
	 * A quota given through EntryDialog to the logged-in user must be stored with its allowance
	 * and listed in the quota tab.
	 */
	@Test
	public void quotaIsGivenToAnEmployeeAndListed() throws Exception {
		final List<Object> saved = new ArrayList<>();
		final EntryDialog[] dialog = new EntryDialog[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				dialog[0] = new EntryDialog(db.app, "urlaub_kontingent", new VacationQuota(), new ResultListener() {
					public void onResult(Object value) {
						saved.add(value);
					}
				});
				// The combo is set by index, so which name it picks depends on the combo's order.
				dialog[0].nameCombo.setSelectedIndex(1);
				// the employee as the user picker hands him back
				new ResponseHandler(dialog[0]).onResult(db.app.getProfile());
				// The quantity is entered as formatted Money text, in the same format the
				// application displays.
				javax.swing.JTextField quantity = (javax.swing.JTextField) field(dialog[0], "quantityField");
				quantity.setText(Money.formatMoney(db.app, new Money(25)));
			}
		});
		// Any prompts raised by the save are answered; the stored row is checked afterwards.
		answering(new Runnable() {
			public void run() {
				((AbstractButton) field(dialog[0], "saveButton")).doClick();
			}
		});
		assertEquals(1, saved.size());
		// Reloaded from the store by the saved object's index, so the user and allowance are
		// checked as they were stored.
		VacationQuota quota = QuotaStore.findById(((VacationQuota) saved.get(0)).getIndex());
		assertEquals(db.app.getProfile().getId(), quota.getUserId());
		assertEquals(0, Money.compare(new Money(25), quota.getAllowance()));

		// A new TabbedPanel, so the quota tab reads the table after the save.
		final VacationQuotaPanel quotas = (VacationQuotaPanel) field(new TabbedPanel(db.app), "quotaTab");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				quotas.prepare();
			}
		});
		assertEquals(1, ((JTable) field(quotas, "table")).getRowCount());
	}

	/**
	 * A quota whose employee was chosen and then cleared again must not be saved.
	 */
	@Test
	public void quotaWhoseEmployeeIsClearedAgainIsNotSaved() throws Exception {
		final int before = count("select count(*) from urlaub_kontingent");
		final List<Object> saved = new ArrayList<>();
		final EntryDialog[] dialog = new EntryDialog[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				dialog[0] = new EntryDialog(db.app, "urlaub_kontingent", new VacationQuota(), new ResultListener() {
					public void onResult(Object value) {
						saved.add(value);
					}
				});
				dialog[0].nameCombo.setSelectedIndex(1);
				new ResponseHandler(dialog[0]).onResult(db.app.getProfile());
				// the employee combo back on its blank first item
				dialog[0].employeeCombo.setSelectedIndex(0);
				javax.swing.JTextField quantity = (javax.swing.JTextField) field(dialog[0], "quantityField");
				quantity.setText(Money.formatMoney(db.app, new Money(25)));
			}
		});
		List<String> shown = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(dialog[0], "saveButton")).doClick();
			}
		});
		// The shown texts are the message if a result still reached the listener.
		assertEquals(shown.toString(), 0, saved.size());
		assertEquals(before, count("select count(*) from urlaub_kontingent"));
	}

	/**
	 * The balance of all employees sums the filed requests per quota: three plus two gives five
	 * days on one row.
	 */
	@Test
	public void balancesOfAllEmployeesSumTheirRequests() throws Exception {
		VacationQuota quota = quota(10);
		request(quota, 3);
		request(quota, 2);
		// The balance tab is reached through the panel by reflection and loaded with prepare on
		// the event thread.
		final AbsencePanel balances = (AbsencePanel) field(new TabbedPanel(db.app), "absenceTab");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				balances.prepare();
			}
		});
		JTable table = (JTable) field(balances, "table");
		assertEquals(1, table.getRowCount());
		assertTrue(rowText(table, 0), rowText(table, 0).contains("Urlaub|"));
		assertTrue(rowText(table, 0), rowText(table, 0).contains(Money.formatMoney(db.app, new Money(5))));
	}

	/** Selects every request in the approvals tab and presses the button, confirmed. */
	private List<String> decide(final TabbedPanel controlling, final String button) throws Exception {
		// The approvals tab is taken from the given panel, so a caller can reuse a panel or pass a
		// fresh one.
		final AbsenceApprovalPanel approvals = (AbsenceApprovalPanel) field(controlling, "approvalTab");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// refresh loads the requests before the period is set and the rows are selected.
				controlling.refresh();
				// all periods
				((javax.swing.JComboBox) field(approvals, "periodBox")).setSelectedIndex(2);
				// Every visible row is selected, so all open requests are decided in one click.
				approvals.table.selectAll();
			}
		});
		// The confirmation and closing prompts that the click raises are answered, and their texts
		// are returned to the caller.
		return answering(new Runnable() {
			public void run() {
				((AbstractButton) field(approvals, button)).doClick();
			}
		}, "bestaetigen", "schliessen");
	}

	/**
	 * validateRow on a stale quota must replace its fields with the stored row, including an
	 * allowance that was cleared to null meanwhile.
	 */
	@Test
	public void reloadedQuotaLosesAnAllowanceClearedMeanwhile() throws Exception {
		VacationQuota quota = quota(10);
		// A second copy loaded from the store is changed and written back, while the original
		// object keeps its ten-day allowance.
		VacationQuota other = QuotaStore.findById(quota.getIndex());
		other.setAllowance(null);
		TableDispatcher.updateRow("urlaub_kontingent", other);

		TableDispatcher.validateRow("urlaub_kontingent", quota);

		// A null allowance shows that validateRow overwrote the in-memory field from the stored
		// row.
		assertNull(quota.getAllowance());
	}

	/**
	 * Every quota is numbered K1 and described as "Urlaub", the description the request helper
	 * copies into the grouping, which the balance table shows.
	 */
	private VacationQuota quota(int days) throws Exception {
		VacationQuota quota = new VacationQuota();
		quota.setObjectNumber("K1");
		quota.setDescription("Urlaub");
		quota.setUserId(db.app.getProfile().getId());
		quota.setUserName(db.app.getProfile().getDisplayName());
		quota.setAllowance(new Money(days));
		quota.setConsumed(new Money());
		quota.setRemaining(new Money(days));
		quota.setIndex(TableDispatcher.saveRow("urlaub_kontingent", quota));
		return quota;
	}

	/** A filed request for the quota, status "beantragt". */
	private VacationRequest request(VacationQuota quota, int days) throws Exception {
		VacationRequest request = new VacationRequest();
		// The number is derived from the amount, so the six-day and five-day requests become A6
		// and A5.
		request.setObjectNumber("A" + days);
		request.setUserId(db.app.getProfile().getId());
		request.setUserDescription(db.app.getProfile().getDisplayName());
		// Status 0 goes with the description "beantragt", the only status that may be decided.
		request.setStatus(0);
		request.setStatusDescription("beantragt");
		request.setType(0);
		request.setContingentId(quota.getIndex());
		request.setContingentDescription(quota.getDescription());
		request.setGrouping(quota.getDescription());
		// Both dates are today, yet the amount is set directly, so the decided days come from the
		// given number and not from the date span.
		request.setStartDate(DateUtils.today());
		request.setEndDate(DateUtils.today());
		request.setAmount(new Money(days));
		// The stored index is kept so tests can read the request back after deciding.
		request.setIndex(TableDispatcher.saveRow("urlaub_antrag", request));
		return request;
	}

	/**
	 * Reads the first column of the first row; each query passed is a count(*) that returns one
	 * row.
	 */
	private int count(String sql) throws Exception {
		ResultSet rs = Database.getInstance().getConnection().createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}
}
