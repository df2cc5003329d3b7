/*
 * Drives the task-set screens on db.app. Each test builds a panel or dialog, sets its widgets
 * fetched by field name, and saves through the screen's own save call. It then reads the row back
 * with TableDispatcher to check what reached test_dict_set. The last test takes a second login and
 * a transaction lock before it opens the task dialog, so that dialog is built with a lock already
 * held by the current login.
 */
package obviza.answer.ui2;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.dict.TableDispatcher;
import obviza.dictionary.DictTask;
import obviza.dictionary.DictionarySet;
import obviza.dictionary.TransactionRecord;
import obviza.settings2.LoginService;
import obviza.settings2.TransactionLock;

/**
 * Aufgabensets: a set added in its record tab is saved with a number and lists its tasks; the
 * extra fields of the set dialog land in the fields of the same number.
 */
public class TaskSetTabTest {

	/**
	 * JUnit builds a new test object for each test method, so each test gets its own rule
	 * instance, and every call through db.app goes to it.
	 */
	@Rule
	public TestDatabase db = new TestDatabase();

	/**
	 * Fails any test still running after 180 seconds instead of letting it block the run.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void setAddedInRecordTabIsSavedAndListsItsTasks() throws Exception {
		// Prefix AS- and counter 0 for set numbers, so the first set saved should get the number
		// AS-1 asserted below.
		db.app.setSetting("num.praefix.test_dict_set", "AS-");
		db.app.setSetting("num.nummer.test_dict_set", 0);
		ObjectTabsPanel sets = new ObjectTabsPanel(db.app);
		sets.loadObjects();
		DictionarySet set = new DictionarySet();
		sets.openTab(set);
		JTabbedPane tabs = (JTabbedPane) field(sets, "tabs");
		// openTab adds the new record tab last, so index getTabCount() - 1 is the tab just opened.
		ItemTabPanel record = (ItemTabPanel) tabs.getComponentAt(tabs.getTabCount() - 1);
		TaskPanel general = (TaskPanel) field(record, "detailsTab");
		((JTextField) field(general, "nameField")).setText("Elektrik");

		// set.getIndex() is read after the save, so the save is expected to write the stored index
		// back into the same set object.
		assertTrue(record.save(true));
		DictionarySet stored = (DictionarySet) TableDispatcher.findRow("test_dict_set", set.getIndex());
		assertEquals("AS-1", stored.getObjectNumber());
		assertEquals("Elektrik", stored.getName());

		// The task comes from the panel's createItem and is saved straight through
		// TableDispatcher, not through a dialog, so only updateRecord makes the panel see it.
		DictTask task = (DictTask) general.createItem();
		task.setObjectNumber("1");
		task.setDescription("Ohmsches Gesetz");
		TableDispatcher.saveRow(TaskPanel.dictName, task);
		general.updateRecord(null);
		// After updateRecord(null) reloads the panel's task table, it must show exactly the one
		// task just saved.
		assertEquals(1, general.tableModel.getRowCount());
	}

	@Test
	public void setListFindsATermWithABackslash() throws Exception {
		DictionarySet set = new DictionarySet();
		// The Java literal holds a single backslash, so the stored name is Netze\Grundlagen and
		// the filter text Netze\Grund is a prefix of it.
		set.setName("Netze\\Grundlagen");
		TableDispatcher.saveRow("test_dict_set", set);
		ObjectTabsPanel sets = new ObjectTabsPanel(db.app);
		sets.loadObjects();
		Object list = field(sets, "objectPanel");
		JTextField filter = (JTextField) field(list, "filterField");
		filter.setText("Netze\\Grund");
		// postActionEvent calls the field's action listeners directly, as pressing Enter would, so
		// the list is filtered before the assert.
		filter.postActionEvent();
		assertEquals(1, ((TableModel) field(list, "tableModel")).getRowCount());
	}

	@Test
	public void extraFieldsOfSetDialogAreStoredUnderTheirNumbers() throws Exception {
		DictionarySet set = new DictionarySet();
		ItemEditDialog dialog = new ItemEditDialog(db.app, "test_dict_set", set, result -> {
		}, null, null);
		((JTextField) field(dialog, "field1Field")).setText("eins");
		((JTextField) field(dialog, "field2Field")).setText("zwei");
		((JTextField) field(dialog, "field3Field")).setText("drei");

		// Nothing but the three extra fields is filled; each must come back under the getter of
		// the same number.
		assertTrue(dialog.save(false));
		DictionarySet stored = (DictionarySet) TableDispatcher.findRow("test_dict_set", set.getIndex());
		assertEquals("eins", stored.getExtraField1());
		assertEquals("zwei", stored.getExtraField2());
		assertEquals("drei", stored.getExtraField3());
	}

	@Test
	public void newSetOfSetDialogKeepsTheFilteredCategory() throws Exception {
		DictionarySet set = new DictionarySet();
		// as the Aufgabensets list opens it while its filter shows category Physik, subcategory Mechanik
		ItemEditDialog dialog = new ItemEditDialog(db.app, "test_dict_set", set, result -> {
		}, "Physik", "Mechanik");

		// Nothing is typed, so the category and subcategory stored can only come from the
		// constructor arguments.
		assertTrue(dialog.save(false));
		DictionarySet stored = (DictionarySet) TableDispatcher.findRow("test_dict_set", set.getIndex());
		assertEquals("Physik", stored.getCategory());
		assertEquals("Mechanik", stored.getSubcategory());
	}

	@Test
	public void taskDialogUnderTheSetLockOfThisLoginIsEditable() throws Exception {
		// a second login, so the login id differs from the user id
		LoginService.login("admin", "geheim");
		// Guards the premise: if both ids were equal, the test could not tell a lock held by the
		// login id from one held by the user id.
		assertNotEquals(db.app.getProfile().getId(), db.app.getProfile().getLoginId());
		DictionarySet set = new DictionarySet();
		// saveRow returns the new index, which is set on the set so the lock and the dialog both
		// refer to the stored row.
		set.setIndex(TableDispatcher.saveRow("test_dict_set", set));
		TransactionRecord lock = TransactionLock.lockTransaction(db.app, TaskSetPanel2.dictTableName, set.getIndex());

		AnswerDialog dialog = new AnswerDialog(db.app, TaskSetPanel2.dictTableName, new DictTask(), result -> {
		}, set.getIndex(), lock);
		// With this login's lock passed in, the description can be edited at once and the edit
		// button stays hidden.
		assertTrue(((JTextArea) field(dialog, "descriptionArea")).isEditable());
		assertFalse(((JButton) field(dialog, "editButton")).isVisible());
	}
}
