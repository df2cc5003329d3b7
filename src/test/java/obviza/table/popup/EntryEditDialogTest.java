package obviza.table.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.EventQueue;
import java.lang.reflect.Field;

import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.category.ui5.EntryListDialog;
import obviza.ui2.ResultListener;

/**
 * A picker: EntryEditDialog shows a list panel whose rows load lazily, here the salutations as the
 * customer form opens them.
 */
public class EntryEditDialogTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	@Test
	public void pickerShowsTheRowsOfItsList() throws Exception {
		final Object[] picked = { null };
		final EntryListDialog list = new EntryListDialog(db.app);
		list.setMode(0);
		final EntryEditDialog dialog = new EntryEditDialog(db.app, list, new ResultListener() {
			public void onResult(Object result) {
				picked[0] = result;
			}
		});
		list.setDialog(dialog);
		// modal: display blocks its thread until the dialog is hidden
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				dialog.display();
			}
		});
		while (!dialog.isVisible()) {
			Thread.sleep(50);
		}

		Field f = EntryListDialog.class.getDeclaredField("table");
		f.setAccessible(true);
		final JTable table = (JTable) f.get(list);
		final int[] rows = { -1 };
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				rows[0] = table.getRowCount();
				table.setRowSelectionInterval(0, 0);
				dialog.applyEntry();
			}
		});
		// the new database holds the salutations "frau" and "herr"
		assertEquals(2, rows[0]);
		assertFalse(dialog.isVisible());
		assertNotNull(picked[0]);
	}
}
