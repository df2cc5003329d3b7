/*
 * Adds a task type through its entry dialog and checks the list count rises by one after a filter
 * reload.
 */
package obviza.dict.dialog;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.dictionary.DictTaskType;

/**
 * Settings tree, "tests", task types: a type added in its dialog is listed.
 */
public class TaskTypeSettingsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void taskTypeAddedInDialogIsListed() throws Exception {
		PopupMenu types = new PopupMenu(db.app);
		types.prepare();
		// The count before adding is taken, so the check does not depend on rows the list already
		// held.
		int before = types.model.getRowCount();
		DictTaskType type = (DictTaskType) types.createEntry();
		EntryDialog dialog = new EntryDialog(db.app, PopupMenu.dictTable, type, result -> {
		});
		((JTextField) field(dialog, "nameField")).setText("Freitext");
		// Saving stores the type and sets its id.
		dialog.onSave(null);

		assertTrue(type.getIndex() > 0);
		// A null filter reloads all rows, including the new one.
		types.applyFilter(null);
		assertEquals(before + 1, types.model.getRowCount());
	}
}
