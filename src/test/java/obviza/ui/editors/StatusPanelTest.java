/*
 * Checks that saving a new time status through its name dialog adds one row to zeit_dict_status
 * and one row to the panel's table. The dialog is built on the event thread the way the add button
 * builds it, with a listener that reloads the panel. The save click runs through answering, so any
 * modal message is closed and its text is kept for the failure message.
 */
package obviza.ui.editors;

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

import obviza.TestDatabase;
import obviza.core.Database;
import obviza.ui2.ResultListener;

/**
 * Settings tree, Zeiterfassung: the time status list and its edit dialog on a new database.
 */
public class StatusPanelTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void statusIsAddedInTheSettingsList() throws Exception {
		// Counted first, as the database comes with rows of its own; both checks compare with
		// before + 1.
		final int before = count("select count(*) from zeit_dict_status");
		final StatusPanel panel = new StatusPanel(db.app);
		// A one-element array, since the anonymous Runnable can only write into a final variable.
		final NameEditDialog[] dialog = new NameEditDialog[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				panel.prepare();
				// as the add button opens it
				dialog[0] = new NameEditDialog(db.app, StatusPanel.tableName, panel.createItem(), new ResultListener() {
					public void onResult(Object value) {
						// setFilter(null) reloads the list, which is what makes the table's row
						// count grow after the save.
						panel.setFilter(null);
					}
				});
				((JTextField) field(dialog[0], "nameField")).setText("in Pr\u00fcfung");
			}
		});
		List<String> shown = answering(new Runnable() {
			public void run() {
				((AbstractButton) field(dialog[0], "saveButton")).doClick();
			}
		});
		assertEquals(shown.toString(), before + 1, count("select count(*) from zeit_dict_status"));
		assertEquals(before + 1, ((JTable) field(panel, "table")).getRowCount());
	}


	/**
	 * Reads the first column of the first row; a count(*) query always yields exactly one row.
	 */
	private int count(String sql) throws Exception {
		ResultSet rs = Database.getInstance().getConnection().createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}
}
