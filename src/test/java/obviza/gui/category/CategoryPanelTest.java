/*
 * Tests the time-account category settings on a test database. The first test adds a category
 * through CategoryDialog, whose result listener clears the panel's filter, and checks the row
 * count in the table and in dict_kat_zeitkonto. It then checks that the new name is in
 * SubcategoryPanel2's category combo. The second test inserts a category with one subcategory and
 * a row in an extra table that references the category, so its delete fails, and expects both rows
 * to remain.
 */
package obviza.gui.category;

import static obviza.StartDriver.answering;
import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.StartDriver;
import obviza.TestDatabase;
import obviza.core.Database;
import obviza.ui2.ResultListener;

/**
 * Settings tree, Zeiterfassung: the time-account categories list and its dialog on a new database.
 */
public class CategoryPanelTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void categoryIsAddedInTheSettingsListAndOfferedForSubcategories() throws Exception {
		// Counted first, so the check does not depend on how many categories the database already
		// holds.
		final int before = count("select count(*) from dict_kat_zeitkonto");
		final CategoryPanel panel = new CategoryPanel(db.app);
		final CategoryDialog[] dialog = new CategoryDialog[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				panel.prepare();
				// The dialog is built on the event thread around a new item from the panel, and
				// clearing the filter on its result brings the new row into the table.
				dialog[0] = new CategoryDialog(db.app, "dict_kat_zeitkonto", panel.createItem(), new ResultListener() {
					public void onResult(Object value) {
						panel.setFilter(null);
					}
				});
				((JTextField) field(dialog[0], "nameField")).setText("Intern");
			}
		});
		// answering returns a list of strings, which serves as the failure message if the count is
		// off.
		List<String> shown = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(dialog[0], "saveButton")).doClick();
			}
		});
		assertEquals(shown.toString(), before + 1, count("select count(*) from dict_kat_zeitkonto"));
		// The panel's table lists every category, the added one included.
		assertEquals(before + 1, ((JTable) field(panel, "table")).getRowCount());
		// the subcategory list offers it as a filter
		final SubcategoryPanel2 subcategories = new SubcategoryPanel2(db.app);
		javax.swing.JComboBox box = (javax.swing.JComboBox) field(subcategories, "categoryBox");
		boolean offered = false;
		for (int i = 0; i < box.getItemCount(); i++) {
			// offered becomes true if any combo entry matches.
			offered |= "Intern".equals(box.getItemAt(i));
		}
		org.junit.Assert.assertTrue(offered);
	}

	@Test
	public void subcategoriesStayWhenTheirCategoryCannotBeDeleted() throws Exception {
		java.sql.Statement st = Database.getInstance().getConnection().createStatement();
		st.executeUpdate("insert into dict_kat_zeitkonto (kat, def) values ('Intern', 0)");
		st.executeUpdate("insert into dict_subkat_zeitkonto (kat, subkat, def) values ('Intern', 'Besprechung', 0)");
		// a row that still refers to the category makes its delete fail
		st.executeUpdate("create table kat_verweis (kat_id int references dict_kat_zeitkonto(objid))");
		// The reference row points at Intern's objid, so the foreign key created just above blocks
		// deleting the category.
		st.executeUpdate("insert into kat_verweis select objid from dict_kat_zeitkonto where kat='Intern'");
		final CategoryPanel panel = new CategoryPanel(db.app);
		final JTable table = (JTable) field(panel, "table");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				panel.prepare();
				for (int i = 0; i < table.getRowCount(); i++) {
					// The row whose text contains Intern is selected, and the next check makes
					// sure exactly one row is.
					if (StartDriver.rowText(table, i).contains("Intern")) {
						table.setRowSelectionInterval(i, i);
					}
				}
			}
		});
		assertEquals(1, table.getSelectedRowCount());
		answering(new Runnable() {
			public void run() {
				((AbstractButton) field(panel, "deleteButton")).doClick();
			}
		}, "bestaetigen");
		// The category and its subcategory both remain, so the failed delete did not remove the
		// subcategory either.
		assertEquals(1, count("select count(*) from dict_kat_zeitkonto where kat='Intern'"));
		assertEquals(1, count("select count(*) from dict_subkat_zeitkonto where kat='Intern'"));
	}

	/**
	 * Reads the single value of a count query.
	 */
	private int count(String sql) throws Exception {
		ResultSet rs = Database.getInstance().getConnection().createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}
}
