/*
 * Drives the Spesen settings panels on a test database: meal-allowance rates, expense types with
 * their subcategories, and the country list. Each test prepares a panel on the event thread and
 * opens its dialogs with the panel's buttons. It waits for each new window, fills its fields on
 * the event thread and saves. It then checks both the database tables and the panel's table.
 * Windows opened by a click are awaited with waitForWindow, and closed ones with waitClosed, which
 * polls.
 */
package obviza.ui.expense;

import static obviza.StartDriver.click;
import static obviza.StartDriver.field;
import static obviza.StartDriver.waitForWindow;
import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Database;
import obviza.table.popup.EntryEditDialog;
import obviza.ui3.CommonUtil;

/**
 * Settings tree "Spesen": the meal-allowance rates (ExpensePanel) with the country picker.
 */
public class ExpenseSettingsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void rateForANewCountryIsAddedThroughTheCountryPicker() throws Exception {
		final ExpensePanel rates = new ExpensePanel(db.app);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				rates.prepare();
			}
		});
		// After prepare the table holds the rows of spesen_dict_vma, so its row count serves as
		// the baseline for both checks.
		int before = rates.table.getRowCount();
		assertEquals(count("select count(*) from spesen_dict_vma"), before);

		click(rates.addButton);
		final EditExpenseDialog rate = waitForWindow(EditExpenseDialog.class);
		// The rate dialog's attach button opens an EntryEditDialog whose panel is the country
		// list, where a new country can be added.
		click((AbstractButton) field(rate, "attachButton"));
		EntryEditDialog picker = waitForWindow(EntryEditDialog.class);
		final AttachmentChooser countries = (AttachmentChooser) field(picker, "panel");
		click(countries.addButton);
		final DesignationDialog country = waitForWindow(DesignationDialog.class);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				((JTextField) field(country, "nameField")).setText("Frankreich");
			}
		});
		click((AbstractButton) field(country, "saveButton"));
		// the new country is the picker's choice and lands in the rate's country box
		waitClosed(picker);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				assertEquals("Frankreich", CommonUtil.getComboBoxText((JComboBox) field(rate, "landComboBox")));
				((JTextField) field(rate, "hoursField")).setText("24");
				((JTextField) field(rate, "amountField")).setText("40");
			}
		});
		click((AbstractButton) field(rate, "saveButton"));
		waitClosed(rate);
		// An empty task waited for on the event thread: every event queued before it, such as the
		// panel's reload after the save, has run once this returns.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});

		// The new country row and the new rate row are both checked, with hours 24 and amount 40
		// as typed.
		assertEquals(1, count("select count(*) from spesen_dict_vmaland where bez='Frankreich'"));
		assertEquals(1, count("select count(*) from spesen_dict_vma where land='Frankreich' and betrag=40 and stunden=24"));
		assertEquals(before + 1, rates.table.getRowCount());
	}

	@Test
	public void expenseTypeIsAddedWithASubcategory() throws Exception {
		final ItemTypePicker types = new ItemTypePicker(db.app);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				types.prepare();
			}
		});
		click(types.addButton);
		final ExpenseDialog type = waitForWindow(ExpenseDialog.class);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				((JTextField) field(type, "keyField")).setText("30");
				((JTextField) field(type, "nameField")).setText("Taxi");
			}
		});
		// adding a subcategory saves the type first
		click((AbstractButton) field(type, "addButton"));
		final NameEditDialog name = waitForWindow(NameEditDialog.class);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				((JTextField) field(name, "nameField")).setText("Flughafen");
			}
		});
		// Posted rather than waited for, so the test thread is free to poll for the dialog closing
		// while onSave runs on the event thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				name.onSave();
			}
		});
		waitClosed(name);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// One row: the subcategory saved in the name dialog shows up in the type's table.
				assertEquals(1, ((JTable) field(type, "tableRows")).getRowCount());
			}
		});
		click((AbstractButton) field(type, "saveButton"));
		waitClosed(type);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});

		// The join links the subcategory to its type by spesen_dict_abr_ausg_id, so this checks
		// that both were saved and belong together.
		assertEquals(1, count("select count(*) from spesen_dict_abr_ausg_subkat s join spesen_dict_abr_ausg a"
				+ " on s.spesen_dict_abr_ausg_id=a.objid where a.art='Taxi' and a.objnummer='30' and s.bez='Flughafen'"));
		assertEquals(1, types.table.getRowCount());
	}

	@Test
	public void countryEditedWithItsDefaultColumnHiddenStaysTheDefault() throws Exception {
		final AttachmentChooser countries = new AttachmentChooser(db.app);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				countries.prepare();
				// the seeded country is the default; its "standard" column is hidden
				countries.model.getColumns().remove(1);
				countries.applyFilter(null);
				// Row 0 is the country the new database comes with; the edit button opens it.
				countries.table.setRowSelectionInterval(0, 0);
			}
		});
		click(countries.editButton);
		DesignationDialog country = waitForWindow(DesignationDialog.class);
		// The checkbox still shows the stored default, although the list no longer has that
		// column.
		assertEquals(true, ((JCheckBox) field(country, "defaultCheckBox")).isSelected());
		click((AbstractButton) field(country, "cancelButton"));
	}

	/**
	 * Polls every 50 ms for at most 200 rounds, about 10 seconds, then fails with the window's
	 * class name if it is still visible.
	 */
	private static void waitClosed(Window w) throws Exception {
		for (int i = 0; i < 200 && w.isVisible(); i++) {
			Thread.sleep(50);
		}
		assertEquals(w.getClass().getSimpleName() + " still open", false, w.isVisible());
	}

	private int count(String sql) throws Exception {
		ResultSet rs = Database.getInstance().getConnection().createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}
}
