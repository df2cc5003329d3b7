/*
 * Creates a task property with the two combo values "Drucker" and "Scanner", opens the property's
 * dialog, selects "Scanner" and deletes it. The delete waits on a modal confirmation, so a helper
 * thread polls for the ConfirmDialog and clicks its confirm button while the test thread runs the
 * delete. Afterwards both the stored values, read with the DAO cache cleared, and the dialog's
 * table must show only "Drucker".
 */
package obviza.attribute.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.ConfirmDialog;
import obviza.dict.ComboDao;
import obviza.dict.TableDispatcher;
import obviza.dictionary.AufgabeDictEigenschaftCombo;
import obviza.dictionary.TaskDictProperty;

/**
 * Settings tree, "Aufgaben", properties: the property dialog lists the combo values of its
 * property, and deleting one removes that value.
 */
public class TaskPropertySettingsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * Clears the DAO cache first so that rows written during the test are read back, then keeps
	 * the values whose getId equals the property's index.
	 */
	private List<String> values(int propertyId) throws Exception {
		ComboDao.clearCache();
		List<String> values = new ArrayList<String>();
		for (AufgabeDictEigenschaftCombo option : (List<AufgabeDictEigenschaftCombo>) ComboDao.getAll()) {
			if (option.getId() == propertyId) {
				values.add(option.getValue());
			}
		}
		return values;
	}

	@Test
	public void deletedComboValueIsTheSelectedOne() throws Exception {
		TaskDictProperty property = new TaskDictProperty();
		property.setDescription("Gerät");
		property.setType(0);
		property.setIndex(TableDispatcher.saveRow(PropertyPanel.dictTableName, property));
		for (String value : new String[] { "Drucker", "Scanner" }) {
			AufgabeDictEigenschaftCombo option = new AufgabeDictEigenschaftCombo();
			option.setId(property.getIndex());
			option.setValue(value);
			TableDispatcher.saveRow("aufgabe_dict_eigenschaft_combo", option);
		}

		// the properties list opens the property in this dialog
		PropertyDialog dialog = new PropertyDialog(db.app, PropertyPanel.dictTableName, property, result -> {
		});
		JTable options = (JTable) field(dialog, "optionTable");
		assertEquals(2, options.getRowCount());
		// The table order is not fixed, so the row holding "Scanner" is found before it is
		// selected.
		int scanner = "Scanner".equals(options.getValueAt(0, 0)) ? 0 : 1;
		options.setRowSelectionInterval(scanner, scanner);

		// the delete asks first; it is answered with yes
		Thread yes = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof ConfirmDialog && w.isShowing()) {
						try {
							((AbstractButton) field(w, "confirmButton")).doClick();
						} catch (Exception e) {
						}
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		yes.start();
		// Blocks on the modal confirmation until the helper thread answers it.
		dialog.onDeleteOptionClicked(null);
		yes.join(10000);

		List<String> left = values(property.getIndex());
		assertEquals(1, left.size());
		assertEquals("Drucker", left.get(0));
		// The dialog's own table must drop the row as well, not only the database.
		assertEquals(1, options.getRowCount());
	}
}
