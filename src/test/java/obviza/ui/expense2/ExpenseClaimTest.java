/*
 * Tests the Spesen tab's claims end to end: totals stored in spesen_abr, meal allowances generated
 * per day, expenses added through pickers or deleted, and tab handling for a user with rights
 * "all". Claims and their rows are written straight to the database with TableDispatcher.saveRow.
 * The tab is then opened through its list as a user would open it. The checks read spesen_abr and
 * its row tables back by SQL. Work on the event thread goes through answering, which runs an
 * action there, closes each modal dialog it opens and collects their texts for failure messages;
 * choose takes a row in a picker the same way.
 */
package obviza.ui.expense2;

import static obviza.StartDriver.click;
import static obviza.StartDriver.field;
import static obviza.StartDriver.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.AppState;
import obviza.core.Database;
import obviza.core.DateUtils;
import obviza.core.Money;
import obviza.dict.TableDispatcher;
import obviza.core.DataRow;
import obviza.core.DataTableModel;
import obviza.dictionary.ExpenseSettlement;
import obviza.dictionary.ExpenseSubcategory;
import obviza.dictionary.ExpenseTypeDict;
import obviza.dictionary.SettlementExpense;
import obviza.dictionary.SettlementMealAllowance;
import obviza.dictionary.TaxRate;
import obviza.dictionary.UserRecord;
import obviza.settings2.LoginService;
import obviza.table.popup.EntryEditDialog;
import obviza.ui3.CommonUtil;
import obviza.user.form.UserEditPanel;

/**
 * The Spesen main tab (ExpenseTabsPanel) on a new database: a claim's totals, and record tabs for
 * a user without the overview tab.
 */
public class ExpenseClaimTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void claimWithTwoMealAllowancesAndOneExpenseHasTheRightTotals() throws Exception {
		// Holds meal allowances of 24 and 12 and one expense of 119 gross with 19 VAT.
		ExpenseSettlement claim = claimWithMealsAndExpense();

		final ExpenseTabsPanel tabs = new ExpenseTabsPanel(db.app);
		open(tabs, 0);
		// admin: list, overview, then the claim
		final ExpenseDetailPanel detail = (ExpenseDetailPanel) tabs.tabs.getComponentAt(2);
		// what the meal-allowance and expense tabs run after a row is saved
		List<String> shown = answering(new Runnable() {
			public void run() {
				// loadTotals and loadSums write the claim's totals into spesen_abr, which the
				// query then reads back.
				detail.loadTotals();
				detail.loadSums();
			}
		});

		// Expected: vma_sum 24 + 12 = 36 over two days with one night; ausg_sum and payout 119
		// with VAT 19; ges_sum 36 + 119 = 155.
		ResultSet rs = query("select vma_sum, vma_naechte, ausg_sum, ausg_ausz, ausg_ust, ges_sum, ges_ausz from spesen_abr where objid="
				+ claim.getIndex());
		rs.next();
		// shown is the failure message, so any dialog text raised during the load appears if the
		// check fails.
		assertEquals(shown.toString(), 36, rs.getInt("vma_sum"));
		assertEquals(1, rs.getInt("vma_naechte"));
		assertEquals(119, rs.getInt("ausg_sum"));
		assertEquals(119, rs.getInt("ausg_ausz"));
		assertEquals(19, rs.getInt("ausg_ust"));
		assertEquals(155, rs.getInt("ges_sum"));
		assertEquals(155, rs.getInt("ges_ausz"));
	}

	@Test
	public void newClaimGetsItsEmployeeAndOneOfTheirCostCenters() throws Exception {
		// Three cost centers: one linked to the user below, one not linked, and one with alle_ma
		// set.
		int own = costCenter("1", "Eigene", false);
		costCenter("2", "Fremde", false);
		costCenter("3", "Alle", true);
		// Links only the "Eigene" cost center to the logged-in user.
		PreparedStatement ps = Database.getInstance().getConnection()
				.prepareStatement("insert into spesen_kstelle_benutzer(spesen_kstelle_id,benutzer_id) values (?,?)");
		ps.setInt(1, own);
		ps.setInt(2, db.app.getProfile().getId());
		ps.executeUpdate();

		final ExpenseTabsPanel tabs = new ExpenseTabsPanel(db.app);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// refresh loads the list; the list's add button then opens a new, empty claim in
				// the detail tab.
				tabs.refresh();
				((AbstractButton) field(field(tabs, "listPanel"), "addButton")).doClick();
			}
		});
		// Index 2, after the list and overview tabs, as for an admin.
		final ExpenseDetailPanel detail = (ExpenseDetailPanel) tabs.tabs.getComponentAt(2);
		final Object header = field(detail, "headerPanel");
		click((AbstractButton) field(header, "employeeButton"));
		// The employee is chosen first, by the logged-in user's id, before the cost-center picker
		// is opened.
		choose(waitForWindow(EntryEditDialog.class), db.app.getProfile().getId());
		click((AbstractButton) field(header, "costCenterButton"));
		EntryEditDialog centers = waitForWindow(EntryEditDialog.class);
		// the employee's own cost center and the one open to all
		assertEquals(2, ((JTable) field(field(centers, "panel"), "table")).getRowCount());
		choose(centers, own);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				((JTextField) field(header, "numberField")).setText("S9");
			}
		});
		List<String> shown = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(detail, "saveButton")).doClick();
			}
		});

		// Checks the number, the user, the cost-center id, and that the cost center's name was
		// copied onto the claim as spesen_kstelle_bez.
		assertEquals(shown.toString(), 1, count("select count(*) from spesen_abr where objnummer='S9' and benutzer_id="
				+ db.app.getProfile().getId() + " and spesen_kstelle_id=" + own + " and spesen_kstelle_bez='Eigene'"));
	}

	/**
	 * Inserts a cost center and returns the key the database generated for it.
	 */
	private int costCenter(String number, String name, boolean all) throws Exception {
		PreparedStatement ps = Database.getInstance().getConnection().prepareStatement(
				"insert into spesen_kstelle(objnummer,bez,alle_ma) values (?,?,?)", java.sql.Statement.RETURN_GENERATED_KEYS);
		ps.setString(1, number);
		ps.setString(2, name);
		ps.setBoolean(3, all);
		ps.executeUpdate();
		ResultSet keys = ps.getGeneratedKeys();
		keys.next();
		return keys.getInt(1);
	}

	@Test
	public void mealAllowancesAreGeneratedPerDayWithTheCountrysRate() throws Exception {
		// An empty claim; the generate button fills in its meal allowances.
		ExpenseSettlement claim = claim("S1", db.app.getProfile());
		final ExpenseTabsPanel tabs = new ExpenseTabsPanel(db.app);
		open(tabs, 0);
		final ExpenseDetailPanel detail = (ExpenseDetailPanel) tabs.tabs.getComponentAt(2);
		final MealAllowancePanel meals = detail.positionsPanel;
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// Builds the panel's fields before they are filled.
				meals.ensureInitialized();
				// 3.3. from 8:00 to 5.3. at 18:00; the new database has rates for its default land "land_def":
				// from 8 hours 12, for 24 hours 24
				((JTextField) field(meals, "startDateField")).setText(DateUtils.formatDateDefault(DateUtils.parseDateParts("3", "3", "2026")));
				((JTextField) field(meals, "startTimeField")).setText("08:00");
				((JTextField) field(meals, "endDateField")).setText(DateUtils.formatDateDefault(DateUtils.parseDateParts("5", "3", "2026")));
				((JTextField) field(meals, "endTimeField")).setText("18:00");
				CommonUtil.selectOrAddItem("land_def", meals.comboBox);
			}
		});

		// Runs through answering, so any modal message the generate button raises is closed and
		// its text kept.
		List<String> shown = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(meals, "generateButton")).doClick();
			}
		});

		// One row per day for 3.3., 4.3. and 5.3.: the first day counts 16 hours (8:00 to
		// midnight) and gets 12, the full middle day gets 24, and the last day counts 18 hours and
		// gets 12. So vma_sum is 12 + 24 + 12 = 48 over 2 nights, and with no expenses ges_sum is
		// 48 too.
		assertEquals(shown.toString(), 3, count("select count(*) from spesen_abr_vma where spesen_abr_id=" + claim.getIndex()));
		// count works here as well, reading the single amount as an int.
		assertEquals(24, count("select auszahlungsbetrag from spesen_abr_vma where datum=DATE '2026-03-04'"));
		assertEquals(12, count("select auszahlungsbetrag from spesen_abr_vma where datum=DATE '2026-03-05'"));
		assertEquals(48, total(claim, "vma_sum"));
		assertEquals(2, total(claim, "vma_naechte"));
		assertEquals(48, total(claim, "ges_sum"));
	}

	@Test
	public void mealAllowanceOfTheLastDayKeepsTheMinutesOfItsTravelTime() throws Exception {
		ExpenseSettlement claim = claim("S1", db.app.getProfile());
		final ExpenseTabsPanel tabs = new ExpenseTabsPanel(db.app);
		open(tabs, 0);
		final ExpenseDetailPanel detail = (ExpenseDetailPanel) tabs.tabs.getComponentAt(2);
		final MealAllowancePanel meals = detail.positionsPanel;
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				meals.ensureInitialized();
				// 3.3. from 8:00 to 4.3. at 18:30: the last day counts 18 hours 30 minutes
				((JTextField) field(meals, "startDateField")).setText(DateUtils.formatDateDefault(DateUtils.parseDateParts("3", "3", "2026")));
				((JTextField) field(meals, "startTimeField")).setText("08:00");
				((JTextField) field(meals, "endDateField")).setText(DateUtils.formatDateDefault(DateUtils.parseDateParts("4", "3", "2026")));
				((JTextField) field(meals, "endTimeField")).setText("18:30");
				CommonUtil.selectOrAddItem("land_def", meals.comboBox);
			}
		});

		List<String> shown = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(meals, "generateButton")).doClick();
			}
		});

		// 18:30 is kept as 18.5 hours of travel time rather than cut to 18; that length falls in
		// the 8-hour rate of 12.
		assertEquals(shown.toString(), 1, count("select count(*) from spesen_abr_vma where datum=DATE '2026-03-04' and reisezeit=18.5"));
		assertEquals(12, count("select auszahlungsbetrag from spesen_abr_vma where datum=DATE '2026-03-04'"));
	}

	@Test
	public void deletingTheExpenseLowersTheClaimTotals() throws Exception {
		ExpenseSettlement claim = claimWithMealsAndExpense();
		final ExpenseTabsPanel tabs = new ExpenseTabsPanel(db.app);
		open(tabs, 0);
		final ExpenseDetailPanel detail = (ExpenseDetailPanel) tabs.tabs.getComponentAt(2);
		// Totals are written first so ges_sum starts at 155; the costs panel is then prepared and
		// its only row selected for the delete button.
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

		// answering clicks the ConfirmDialog's "bestaetigen" button; with the 119 expense gone,
		// ges_sum drops from 155 to the meal allowances' 36.
		assertEquals(shown.toString(), 0, total(claim, "ausg_sum"));
		assertEquals(36, total(claim, "ges_sum"));
	}

	@Test
	public void expenseIsAddedWithTypeSubcategoryAndRateFromThePickers() throws Exception {
		ExpenseSettlement claim = claim("S1", db.app.getProfile());
		// A second tax rate of 7, beside the 19 that each type below is saved with.
		TaxRate seven = new TaxRate();
		seven.setRate(new Money(7));
		seven.setIndex(TableDispatcher.saveRow("dict_ustsatz", seven));
		// Two types, each with one subcategory, so the subcategory picker can be checked to show
		// only the chosen type's.
		final ExpenseTypeDict hotel = type("10", "Hotel", "Stadt");
		type("20", "Reise", "Bahn");
		final ExpenseTabsPanel tabs = new ExpenseTabsPanel(db.app);
		open(tabs, 0);
		final ExpenseDetailPanel detail = (ExpenseDetailPanel) tabs.tabs.getComponentAt(2);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				detail.costsPanel.prepare();
			}
		});

		click((AbstractButton) field(detail.costsPanel, "addButton"));
		final ExpenseEntryDialog entry = waitForWindow(ExpenseEntryDialog.class);
		// the browse button beside number and name: the expense types
		click((AbstractButton) field(entry, "categoryBrowseButton"));
		final EntryEditDialog typePicker = waitForWindow(EntryEditDialog.class);
		choose(typePicker, hotel.getIndex());
		// the browse button beside the subcategory: only the subcategories of "Hotel"
		click((AbstractButton) field(entry, "typeBrowseButton"));
		final EntryEditDialog subPicker = waitForWindow(EntryEditDialog.class);
		final JTable subTable = (JTable) field(field(subPicker, "panel"), "table");
		assertEquals(1, subTable.getRowCount());
		// -1 takes the first row, here the only one.
		choose(subPicker, -1);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// Choosing the type and then the subcategory fills the dialog's name field and
				// type box.
				assertEquals("Hotel", entry.nameField.getText());
				assertEquals("Stadt", CommonUtil.getComboBoxText(entry.typeCombo));
				((JTextField) field(entry, "dateField")).setText(DateUtils.formatDateDefault(DateUtils.today()));
				((JTextField) field(entry, "amountField")).setText("119");
				((JTextField) field(entry, "payoutField")).setText("119");
				((JTextField) field(entry, "countField")).setText("1");
			}
		});
		// the browse button beside the rate: 7 instead of the type's 19 recomputes the VAT
		click((AbstractButton) field(entry, "vatBrowseButton"));
		choose(waitForWindow(EntryEditDialog.class), seven.getIndex());
		List<String> shown = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(entry, "saveButton")).doClick();
			}
		});

		// With rate 7, the VAT inside 119 gross is 119 × 7 / 107 = 7.785, stored as 7.79; with the
		// type's 19 it would be 19.
		assertEquals(shown.toString(), 1, count("select count(*) from spesen_abr_ausg where art_bez='Hotel' and subkat='Stadt' and art_id="
				+ hotel.getIndex() + " and spesen_abr_id=" + claim.getIndex() + " and betr_satz=7 and betr_ust=7.79"));
		// the claim's totals follow
		assertEquals(119, total(claim, "ausg_sum"));
		// ges_sum equals ausg_sum here, because this claim has no meal allowances.
		assertEquals(119, total(claim, "ges_sum"));
	}

	@Test
	public void userWithoutOverviewReopensAClaimInItsOwnTab() throws Exception {
		// A user whose password is stored as its SHA-256 hex, with expense rights "all", saved as
		// a benutzer row.
		UserRecord user = new UserRecord();
		user.setLoginName("mia");
		user.setDisplayName("Mia");
		user.setLoginPassword(UserEditPanel.sha256Hex("pw"));
		user.setActive(true);
		user.setExpenseClaims("all");
		user.setIndex(TableDispatcher.saveRow("benutzer", user));
		// A fresh AppState on database 0, logged in as that user, replaces the test's own, so the
		// profile and rights are Mia's.
		db.app = new AppState();
		db.app.setActiveDb(0);
		LoginService.login("mia", "pw");
		claim("A", db.app.getProfile());
		// Two claims for Mia, which become rows 0 and 1 of the list.
		claim("B", db.app.getProfile());

		final ExpenseTabsPanel tabs = new ExpenseTabsPanel(db.app);
		// no overview tab for rights "all"
		assertEquals(1, tabs.tabs.getTabCount());
		open(tabs, 0);
		Component first = tabs.tabs.getSelectedComponent();
		open(tabs, 1);
		// Each opened claim gets its own tab: the list plus two claims makes 3.
		assertEquals(3, tabs.tabs.getTabCount());
		open(tabs, 0);
		// Reopening the first claim selects its existing tab instead of adding another.
		assertSame(first, tabs.tabs.getSelectedComponent());
	}

	/** A claim with meal allowances of 24 and 12 on two days and an expense of 119 (VAT 19). */
	private ExpenseSettlement claimWithMealsAndExpense() throws Exception {
		ExpenseSettlement claim = claim("S1", db.app.getProfile());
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
		// The expense's net 100 plus VAT 19 make its gross 119, paid out in full.
		TableDispatcher.saveRow("spesen_abr_ausg", expense);
		return claim;
	}

	private int total(ExpenseSettlement claim, String column) throws Exception {
		// Reads one total column of the claim's spesen_abr row as an int.
		ResultSet rs = query("select " + column + " from spesen_abr where objid=" + claim.getIndex());
		rs.next();
		return rs.getInt(1);
	}

	private ExpenseSettlement claim(String number, UserRecord user) throws Exception {
		ExpenseSettlement claim = new ExpenseSettlement();
		claim.setObjnummer(number);
		// Claims are saved in status "Entwurf", with the user's id and display name copied onto
		// them.
		claim.setStatus("Entwurf");
		claim.setBenutzerId(user.getId());
		claim.setBenutzerBez(user.getDisplayName());
		// saveRow returns the new row's index, which the claim's rows later use as their entry id.
		claim.setIndex(TableDispatcher.saveRow("spesen_abr", claim));
		return claim;
	}

	private void meal(ExpenseSettlement claim, java.util.Date date, Money payout) throws Exception {
		SettlementMealAllowance meal = new SettlementMealAllowance();
		meal.setEntryId(claim.getIndex());
		meal.setDate(date);
		// Every meal row is for "Deutschland", with the same value as rate amount and payout.
		meal.setLand("Deutschland");
		meal.setBetrag(payout);
		meal.setAuszahlungsbetrag(payout);
		TableDispatcher.saveRow("spesen_abr_vma", meal);
	}

	private ExpenseTypeDict type(String number, String name, String subcategory) throws Exception {
		ExpenseTypeDict type = new ExpenseTypeDict();
		type.setObjectNumber(number);
		type.setArt(name);
		// Each type carries VAT rate 19, the rate the expense dialog starts from.
		type.setUstSatz(new Money(19));
		type.setIndex(TableDispatcher.saveRow("spesen_dict_abr_ausg", type));
		ExpenseSubcategory sub = new ExpenseSubcategory();
		// The subcategory is linked to its type through the type's index.
		sub.setSubcategoryId(type.getIndex());
		sub.setBezeichnung(subcategory);
		TableDispatcher.saveRow("spesen_dict_abr_ausg_subkat", sub);
		return type;
	}

	/** Selects the row with the id (or the first row for -1) in a picker and takes it. */
	private static void choose(final EntryEditDialog picker, final int id) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// Looks up the picker's table and its DataTableModel to find the row whose record
				// index matches.
				Object panel = field(picker, "panel");
				JTable table = (JTable) field(panel, "table");
				DataTableModel model = (DataTableModel) table.getModel();
				for (int i = 0; i < table.getRowCount(); i++) {
					// -1 matches the first row; if no row matches, no row gets selected.
					if (id == -1 || ((DataRow) model.getRow(i)).getIndex() == id) {
						table.setRowSelectionInterval(i, i);
						break;
					}
				}
			}
		});
		// applyEntry is posted, not waited for, so the test thread can poll for the picker to
		// close.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				picker.applyEntry();
			}
		});
		// Up to 200 × 50 ms, about 10 seconds; unlike waitClosed, this does not fail if the picker
		// stays open.
		for (int i = 0; i < 200 && picker.isVisible(); i++) {
			Thread.sleep(50);
		}
		// An empty task waited for: events queued by applyEntry, such as filling in the dialog
		// behind, have run when it returns.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	private int count(String sql) throws Exception {
		ResultSet rs = query(sql);
		rs.next();
		return rs.getInt(1);
	}

	/** Selects list row n of the Spesen list and presses its edit button, as the user does. */
	private void open(final ExpenseTabsPanel tabs, final int n) throws Exception {
		answering(new Runnable() {
			public void run() {
				// refresh reloads the list before row n is selected, so n counts the rows as they
				// are currently stored.
				tabs.refresh();
				Object list = field(tabs, "listPanel");
				((JTable) field(list, "table")).setRowSelectionInterval(n, n);
				((AbstractButton) field(list, "editButton")).doClick();
			}
		});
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
		// The action is posted, not run with invokeAndWait, so this thread stays free to find and
		// close the modal dialogs the action waits on.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					action.run();
				} finally {
					// finally marks the end even if the action throws, so the loop below ends.
					done[0] = true;
				}
			}
		});
		// Scans all windows every 50 ms until the action has finished.
		while (!done[0]) {
			for (final Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible() && ((JDialog) w).isModal()) {
					// Gives the dialog time to fill in and lay out its components before they are
					// read.
					Thread.sleep(200);
					final List<Component> parts = parts((JDialog) w);
					for (Component part : parts) {
						if (part instanceof JOptionPane) {
							// JOptionPane messages and text component texts are collected in the
							// order the walk finds them.
							shown.add(String.valueOf(((JOptionPane) part).getMessage()));
						} else if (part instanceof JTextComponent) {
							shown.add(((JTextComponent) part).getText());
						}
					}
					// Clicking and hiding are posted to the event thread, where Swing components
					// are meant to be touched.
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							// the program's ConfirmDialog is confirmed, anything else closed
							for (Component part : parts) {
								// A button labelled "bestaetigen" is clicked before the dialog is
								// hidden, so a confirmation takes effect; other dialogs are only
								// hidden.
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
		// Lets the events queued by the action run before the texts are returned.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		return shown;
	}

	/**
	 * Walks the component tree depth first, adding each child followed by all of its descendants.
	 */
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
