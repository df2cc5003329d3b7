/*
 * Adds task statuses the way the status list does: DictStatusPanel.createNewItem builds the
 * object, and PropertyEditDialog fills in its label and default flag and saves it. stored() clears
 * the DAO cache and returns the first status with the given label, or null if none matches. The
 * second test saves two default statuses one after the other and expects only the later one to
 * remain the default.
 */
package obviza.attribute.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.dict.AufgabeDictStatusDao;
import obviza.dictionary.AufgabeDictStatus;

/**
 * Settings tree, "Aufgaben", status: a status is added in its edit dialog; only one status is the
 * default.
 */
public class TaskStatusSettingsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/** The status list's add button without a host opens this dialog for a new status. */
	private AufgabeDictStatus addStatus(String label, boolean isDefault) throws Exception {
		DictStatusPanel panel = new DictStatusPanel(db.app);
		// A new, unsaved status that the dialog below fills in and saves.
		AufgabeDictStatus status = (AufgabeDictStatus) panel.createNewItem();
		PropertyEditDialog dialog = new PropertyEditDialog(db.app, DictStatusPanel.tableName, status, result -> {
		});
		((JTextField) field(dialog, "nameField")).setText(label);
		((JCheckBox) field(dialog, "defaultCheckBox")).setSelected(isDefault);
		// Saving writes the generated index back into the same status object, which the first test
		// asserts is positive.
		dialog.onSaveClicked(null);
		return status;
	}

	/**
	 * A null return for an unknown label would make the callers' assertions fail with a
	 * NullPointerException.
	 */
	private AufgabeDictStatus stored(String label) throws Exception {
		AufgabeDictStatusDao.clearCache();
		for (AufgabeDictStatus s : (List<AufgabeDictStatus>) AufgabeDictStatusDao.getAll()) {
			if (s.getLabel().equals(label)) {
				return s;
			}
		}
		return null;
	}

	@Test
	public void statusAddedInEditDialogIsStored() throws Exception {
		AufgabeDictStatus status = addStatus("In Arbeit", false);

		assertTrue(status.getIndex() > 0);
		assertEquals(status.getIndex(), stored("In Arbeit").getIndex());
	}

	@Test
	public void newDefaultStatusReplacesTheOldDefault() throws Exception {
		addStatus("Offen", true);
		addStatus("Neu", true);

		assertFalse(stored("Offen").isDefault());
		assertTrue(stored("Neu").isDefault());
	}
}
