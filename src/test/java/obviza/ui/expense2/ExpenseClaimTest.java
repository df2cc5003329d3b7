package obviza.ui.expense2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.TableDispatcher;
import obviza.dictionary.ExpenseSettlement;
import obviza.dictionary.SettlementExpense;
import obviza.dictionary.SettlementMealAllowance;
import obviza.dictionary.UserRecord;
import obviza.schema.DatabaseUpgrader;
import obviza.settings2.DefaultDataInstaller;
import obviza.settings2.LoginService;
import obviza.table.db.H2Connection;
import obviza.ui2.AppDataPaths;
import obviza.user.form.UserEditPanel;

/**
 * The Spesen main tab (ExpenseTabsPanel) on a new database: a claim's totals, and record tabs for
 * a user without the overview tab.
 */
public class ExpenseClaimTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	private AppState app;

	@Before
	public void createDatabase() throws Exception {
		AppDataPaths.overrideDir = folder.getRoot().getPath();
		app = new AppState();
		app.setActiveDb(0);
		H2Connection.connect();
		DefaultDataInstaller.initDatabase(Database.getInstance().getConnection(), "admin", "geheim");
		DatabaseUpgrader.upgradeIfNeeded(app);
		LoginService.login("admin", "geheim");
	}

	@After
	public void closeDatabase() {
		H2Connection.disconnect();
	}

	@Test
	public void claimWithTwoMealAllowancesAndOneExpenseHasTheRightTotals() throws Exception {
		ExpenseSettlement claim = claimWithMealsAndExpense();

		final ExpenseTabsPanel tabs = new ExpenseTabsPanel(app);
		open(tabs, 0);
		// admin: list, overview, then the claim
		final ExpenseDetailPanel detail = (ExpenseDetailPanel) tabs.tabs.getComponentAt(2);
		// what the meal-allowance and expense tabs run after a row is saved
		List<String> shown = answering(new Runnable() {
			public void run() {
				detail.loadTotals();
				detail.loadSums();
			}
		});

		ResultSet rs = query("select vma_sum, vma_naechte, ausg_sum, ausg_ausz, ausg_ust, ges_sum, ges_ausz from spesen_abr where objid="
				+ claim.getIndex());
		rs.next();
		assertEquals(shown.toString(), 36, rs.getInt("vma_sum"));
		assertEquals(1, rs.getInt("vma_naechte"));
		assertEquals(119, rs.getInt("ausg_sum"));
		assertEquals(119, rs.getInt("ausg_ausz"));
		assertEquals(19, rs.getInt("ausg_ust"));
		assertEquals(155, rs.getInt("ges_sum"));
		assertEquals(155, rs.getInt("ges_ausz"));
	}

	@Test
	public void deletingTheExpenseLowersTheClaimTotals() throws Exception {
		ExpenseSettlement claim = claimWithMealsAndExpense();
		final ExpenseTabsPanel tabs = new ExpenseTabsPanel(app);
		open(tabs, 0);
		final ExpenseDetailPanel detail = (ExpenseDetailPanel) tabs.tabs.getComponentAt(2);
		answering(new Runnable() {
			public void run() {
				detail.loadTotals();
				detail.loadSums();
				detail.costsPanel.prepare();
				((JTable) field(detail.costsPanel, "table")).setRowSelectionInterval(0, 0);
			}
		});
		assertEquals(155, total(claim, "ges_sum"));

		// the expenses tab's delete button, confirmed
		List<String> shown = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(detail.costsPanel, "deleteButton")).doClick();
			}
		});

		assertEquals(shown.toString(), 0, total(claim, "ausg_sum"));
		assertEquals(36, total(claim, "ges_sum"));
	}

	@Test
	public void userWithoutOverviewReopensAClaimInItsOwnTab() throws Exception {
		UserRecord user = new UserRecord();
		user.setLoginName("mia");
		user.setDisplayName("Mia");
		user.setLoginPassword(UserEditPanel.sha256Hex("pw"));
		user.setActive(true);
		user.setExpenseClaims("all");
		user.setIndex(TableDispatcher.saveRow("benutzer", user));
		app = new AppState();
		app.setActiveDb(0);
		LoginService.login("mia", "pw");
		claim("A", app.getProfile());
		claim("B", app.getProfile());

		final ExpenseTabsPanel tabs = new ExpenseTabsPanel(app);
		// no overview tab for rights "all"
		assertEquals(1, tabs.tabs.getTabCount());
		open(tabs, 0);
		Component first = tabs.tabs.getSelectedComponent();
		open(tabs, 1);
		assertEquals(3, tabs.tabs.getTabCount());
		open(tabs, 0);
		assertSame(first, tabs.tabs.getSelectedComponent());
	}

	/** A claim with meal allowances of 24 and 12 on two days and an expense of 119 (VAT 19). */
	private ExpenseSettlement claimWithMealsAndExpense() throws Exception {
		ExpenseSettlement claim = claim("S1", app.getProfile());
		meal(claim, DateUtils.parseDateParts("3", "3", "2026"), new Money(24));
		meal(claim, DateUtils.parseDateParts("4", "3", "2026"), new Money(12));
		SettlementExpense expense = new SettlementExpense();
		expense.setEntryId(claim.getIndex());
		expense.setDate(DateUtils.parseDateParts("3", "3", "2026"));
		expense.setArtBez("Hotel");
		expense.setBetragBrutto(new Money(119));
		expense.setBetragUst(new Money(19));
		expense.setBetragNetto(new Money(100));
		expense.setAusz(new Money(119));
		TableDispatcher.saveRow("spesen_abr_ausg", expense);
		return claim;
	}

	private int total(ExpenseSettlement claim, String column) throws Exception {
		ResultSet rs = query("select " + column + " from spesen_abr where objid=" + claim.getIndex());
		rs.next();
		return rs.getInt(1);
	}

	private ExpenseSettlement claim(String number, UserRecord user) throws Exception {
		ExpenseSettlement claim = new ExpenseSettlement();
		claim.setObjnummer(number);
		claim.setStatus("Entwurf");
		claim.setBenutzerId(user.getId());
		claim.setBenutzerBez(user.getDisplayName());
		claim.setIndex(TableDispatcher.saveRow("spesen_abr", claim));
		return claim;
	}

	private void meal(ExpenseSettlement claim, java.util.Date date, Money payout) throws Exception {
		SettlementMealAllowance meal = new SettlementMealAllowance();
		meal.setEntryId(claim.getIndex());
		meal.setDate(date);
		meal.setLand("Deutschland");
		meal.setBetrag(payout);
		meal.setAuszahlungsbetrag(payout);
		TableDispatcher.saveRow("spesen_abr_vma", meal);
	}

	/** Selects list row n of the Spesen list and presses its edit button, as the user does. */
	private void open(final ExpenseTabsPanel tabs, final int n) throws Exception {
		answering(new Runnable() {
			public void run() {
				tabs.refresh();
				Object list = field(tabs, "listPanel");
				((JTable) field(list, "table")).setRowSelectionInterval(n, n);
				((AbstractButton) field(list, "editButton")).doClick();
			}
		});
	}

	static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private ResultSet query(String sql) throws Exception {
		return Database.getInstance().getConnection().createStatement().executeQuery(sql);
	}

	/**
	 * Runs the action on the event thread and closes each modal dialog it opens. Returns the
	 * messages shown.
	 */
	static List<String> answering(final Runnable action) throws Exception {
		final List<String> shown = new ArrayList<>();
		final boolean[] done = new boolean[1];
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					action.run();
				} finally {
					done[0] = true;
				}
			}
		});
		while (!done[0]) {
			for (final Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible() && ((JDialog) w).isModal()) {
					Thread.sleep(200);
					final List<Component> parts = parts((JDialog) w);
					for (Component part : parts) {
						if (part instanceof JOptionPane) {
							shown.add(String.valueOf(((JOptionPane) part).getMessage()));
						} else if (part instanceof JTextComponent) {
							shown.add(((JTextComponent) part).getText());
						}
					}
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							// the program's ConfirmDialog is confirmed, anything else closed
							for (Component part : parts) {
								if (part instanceof AbstractButton && "bestaetigen".equals(((AbstractButton) part).getText())) {
									((AbstractButton) part).doClick();
								}
							}
							w.setVisible(false);
						}
					});
				}
			}
			Thread.sleep(50);
		}
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		return shown;
	}

	private static List<Component> parts(Container c) {
		List<Component> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			found.add(child);
			if (child instanceof Container) {
				found.addAll(parts((Container) child));
			}
		}
		return found;
	}
}
