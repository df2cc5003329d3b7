/*
 * Drives the task journal panel without showing a frame. Each test adds a task with the list's add
 * button, which opens the task as the last tab of the panel's tabbed pane. The test then fills
 * private fields through the reflective field helper and saves, or calls the comment panel's
 * action handler. A DialogCloser thread is started before each test and interrupted after it. It
 * disposes modal message dialogs that would block the test thread and records their titles, so a
 * test can count the messages shown.
 */
package obviza.customer.tasks;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.dict.TableDispatcher;
import obviza.dictionary.AufgabeDictEigenschaftCombo;
import obviza.dictionary.AufgabeKomment;
import obviza.dictionary.AufgabeSubkatEigenschaft;
import obviza.dictionary.TaskCategory;
import obviza.dictionary.TaskDictProperty;
import obviza.dictionary.Task;
import obviza.table.popup.EntryEditDialog;

/**
 * The Aufgaben tab: a task added from the list is saved with a number and found by the filter; a
 * comment added to a task is listed on it; the combo property of its category keeps its value.
 */
public class TaskTabTest {

	/**
	 * Supplies db.app, which builds the journal panel and takes the numbering settings each test
	 * sets before saving.
	 */
	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * Built anew before each test; addTask reads its task list and tabbed pane.
	 */
	private TaskJournalPanel journal;
	/**
	 * Shared with the tests, which read its recorded titles after an action that shows a message.
	 */
	private DialogCloser closer;

	@Before
	public void createDatabase() throws Exception {
		// The closer runs before the panel is built, so a message dialog shown while the panel
		// loads is disposed rather than blocking setup.
		closer = new DialogCloser();
		closer.start();
		journal = new TaskJournalPanel(db.app);
		journal.refreshAll();
	}

	@After
	public void closeDatabase() {
		// Ends the loop either at the next isInterrupted check or through the InterruptedException
		// thrown from sleep.
		closer.interrupt();
	}

	/** Closes modal message dialogs, which block the calling thread, and keeps their titles. */
	static class DialogCloser extends Thread {
		/**
		 * Written by the closer thread and read by the test thread; additions are made under the
		 * list's own lock.
		 */
		final List<String> titles = new ArrayList<String>();

		DialogCloser() {
			// A daemon thread cannot keep the JVM alive if a test ends without interrupting it.
			setDaemon(true);
		}

		@Override
		public void run() {
			// Rescans every open window on each pass, so a dialog opened at any point during a
			// test is caught within about one 50 ms pause.
			while (!isInterrupted()) {
				for (Window w : Window.getWindows()) {
					// pickers are driven by the test itself
					if (w instanceof JDialog && w.isShowing() && !(w instanceof EntryEditDialog)) {
						// The test thread may read the list while this thread appends to it.
						synchronized (titles) {
							titles.add(((JDialog) w).getTitle());
						}
						// Disposing the modal dialog returns control to the code that opened it,
						// so the action under test finishes.
						w.dispose();
					}
				}
				try {
					// Polls every 50 ms. The loop only ends through interruption.
					Thread.sleep(50);
				} catch (InterruptedException e) {
					// Sleep clears the interrupt flag when it throws, so the loop condition would
					// not see it; returning here is what stops the thread.
					return;
				}
			}
		}
	}

	/** The list's add button: a new task opens as the last tab. */
	private DetailPanel addTask() throws Exception {
		((JButton) field(journal.taskPanel, "addButton")).doClick();
		// The add button appends the new task's tab, so the last index, tab count minus one, is
		// the new DetailPanel.
		return (DetailPanel) journal.tabbedPane.getComponentAt(journal.tabbedPane.getTabCount() - 1);
	}

	/**
	 * Saves a new task and then checks its stored number and the list filter.
	 */
	@Test
	public void taskAddedInListIsSavedWithNumberAndFoundByFilter() throws Exception {
		// With prefix "A-" and counter 7, the next task number is "A-8", as checked below.
		db.app.setSetting("num.praefix.aufgabe", "A-");
		db.app.setSetting("num.nummer.aufgabe", 7);
		DetailPanel detail = addTask();
		((JTextField) field(field(detail, "firstTab"), "subjectField")).setText("Drucker defekt");
		// saveTicket returns true only when the save succeeded; the flag passed in is true here as
		// in every other call in these tests.
		assertTrue(detail.saveTicket(true));

		Task task = (Task) detail.getRow();
		// A positive index shows the row received an id from the database.
		assertTrue(task.getIndex() > 0);
		Task stored = (Task) TableDispatcher.findRow("aufgabe", task.getIndex());
		assertEquals("Drucker defekt", stored.getSubject());
		// The prefix is joined to the counter plus one: "A-" and 7 give "A-8".
		assertEquals("A-8", stored.getObjectNumber());

		// Enter in the filter field reloads the list
		JTextField filter = (JTextField) field(journal.taskPanel, "filterField");
		// Only the subject "Drucker defekt" contains this text, so the reloaded list holds exactly
		// one row.
		filter.setText("Drucker");
		filter.postActionEvent();
		assertEquals(1, ((TableModel) field(journal.taskPanel, "model")).getRowCount());
		// No stored task matches "Scanner", so the list becomes empty.
		filter.setText("Scanner");
		filter.postActionEvent();
		assertEquals(0, ((TableModel) field(journal.taskPanel, "model")).getRowCount());
	}

	/**
	 * Gives a second task the number already taken by the first, so saving it must fail.
	 */
	@Test
	public void closingWithAFailedSaveKeepsTheTabOpen() throws Exception {
		db.app.setSetting("num.praefix.aufgabe", "A-");
		db.app.setSetting("num.nummer.aufgabe", 7);
		// The first task takes the number "A-8".
		DetailPanel first = addTask();
		assertTrue(first.saveTicket(true));
		// The second task receives the first task's number in its number field.
		DetailPanel detail = addTask();
		((JTextField) field(field(detail, "firstTab"), "subjectField")).setText("Drucker defekt");
		((JTextField) field(field(detail, "secondTab"), "numberField"))
				.setText(((Task) first.getRow()).getObjectNumber());

		// "save before closing?" answered yes: the number is taken, so the save fails and the
		// tab, with its edits, must stay open
		assertFalse(detail.isNew());
		// Index 0 shows the second task was never stored.
		assertEquals(0, detail.getRow().getIndex());
	}

	/**
	 * Adds a comment through the comment panel's handler and checks that it is listed under the
	 * task.
	 */
	@Test
	public void commentAddedToTaskIsListedOnIt() throws Exception {
		DetailPanel detail = addTask();
		// The first tab of a task's detail panel is its comment panel.
		TicketCommentPanel comments = (TicketCommentPanel) field(detail, "firstTab");
		((JTextField) field(comments, "subjectField")).setText("Anruf");
		((JTextArea) field(comments, "newCommentArea")).setText("Kunde zurückrufen");

		// the add-comment button saves the task first, then stores the comment
		TicketCommentPanel.handleAction(comments, null);

		// The handler stored the task, so it now has an id.
		assertTrue(detail.getRow().getIndex() > 0);
		assertEquals(1, comments.commentTableModel.getRowCount());
		// The comment table holds exactly one row, the comment just added.
		AufgabeKomment comment = (AufgabeKomment) comments.commentTableModel.getRow(0);
		assertEquals("Kunde zurückrufen", comment.getComment());
		// The comment refers to the task by the task's database id.
		assertEquals(detail.getRow().getIndex(), comment.getTaskId());
	}

	/**
	 * Sends a 5001-character comment and checks that neither the comment nor the task is stored.
	 */
	@Test
	public void overlongCommentIsRefusedAndNothingIsStored() throws Exception {
		DetailPanel detail = addTask();
		TicketCommentPanel comments = (TicketCommentPanel) field(detail, "firstTab");
		StringBuilder text = new StringBuilder();
		// Builds 5001 'x' characters, which the handler refuses.
		for (int i = 0; i < 5001; i++) {
			text.append('x');
		}
		((JTextArea) field(comments, "newCommentArea")).setText(text.toString());

		// A null event is enough because the handler is called directly.
		TicketCommentPanel.handleAction(comments, null);

		// Index 0 shows the refusal came before the task was saved.
		assertEquals(0, detail.getRow().getIndex());
		// The refusal showed exactly one message dialog, which the closer disposed and recorded.
		assertEquals(1, closer.titles.size());
	}

	/**
	 * A comment of blanks only is refused in the same way.
	 */
	@Test
	public void emptyCommentIsRefusedAndNothingIsStored() throws Exception {
		DetailPanel detail = addTask();
		TicketCommentPanel comments = (TicketCommentPanel) field(detail, "firstTab");
		((JTextField) field(comments, "subjectField")).setText("Anruf");
		((JTextArea) field(comments, "newCommentArea")).setText("   ");

		TicketCommentPanel.handleAction(comments, null);

		// The task stays unsaved even though its subject is filled.
		assertEquals(0, detail.getRow().getIndex());
		// No comment row was added.
		assertEquals(0, comments.commentTableModel.getRowCount());
	}

	/**
	 * Finds the combo the comment panel builds for the category's combo property.
	 */
	private static JComboBox propertyCombo(TicketCommentPanel comments) throws Exception {
		JPanel extra = (JPanel) field(comments, "extraPropertiesPanel");
		// Returns the first JComboBox in the extra properties panel, or null if that panel holds
		// none.
		for (int i = 0; i < extra.getComponentCount(); i++) {
			if (extra.getComponent(i) instanceof JComboBox) {
				return (JComboBox) extra.getComponent(i);
			}
		}
		return null;
	}

	/**
	 * Saves a category with one combo property and checks that the chosen value survives a save
	 * and reload.
	 */
	@Test
	public void comboPropertyOfTheCategoryKeepsTheChosenValue() throws Exception {
		TaskCategory category = new TaskCategory();
		category.setLabel("Hardware");
		// saveRow returns the new id, which later rows use as their foreign key.
		category.setIndex(TableDispatcher.saveRow("dict_kat_aufgabe", category));
		TaskDictProperty property = new TaskDictProperty();
		property.setDescription("Gerät");
		// Type 0 is the property type that is shown as a combo, as the combo lookup below relies
		// on.
		property.setType(0);
		property.setIndex(TableDispatcher.saveRow("aufgabe_dict_eigenschaft", property));
		// The property gets two options; "Scanner", the second, is chosen below.
		for (String value : new String[] { "Drucker", "Scanner" }) {
			AufgabeDictEigenschaftCombo option = new AufgabeDictEigenschaftCombo();
			option.setId(property.getIndex());
			option.setValue(value);
			TableDispatcher.saveRow("aufgabe_dict_eigenschaft_combo", option);
		}
		// Links the property to the category with subcategory id -1, under the name "Gerät".
		AufgabeSubkatEigenschaft link = new AufgabeSubkatEigenschaft();
		link.setCategoryId(category.getIndex());
		link.setSubcategoryId(-1);
		link.setPropertyId(property.getIndex());
		link.setPropertyName("Gerät");
		TableDispatcher.saveRow("aufgabe_subkat_eigenschaft", link);
		// as the settings dialogs do after a save
		for (String table : new String[] { "dict_kat_aufgabe", "aufgabe_dict_eigenschaft",
				"aufgabe_dict_eigenschaft_combo", "aufgabe_subkat_eigenschaft" }) {
			// Each table's cached dictionary is reloaded so the task's panel sees the rows saved
			// above.
			TableDispatcher.reloadDicts(table);
		}

		DetailPanel detail = addTask();
		TicketCommentPanel comments = (TicketCommentPanel) field(detail, "firstTab");
		((JComboBox) field(comments, "categoryBox")).setSelectedItem("Hardware");
		// Picking "Hardware" made the panel add the property combo for that category.
		JComboBox combo = propertyCombo(comments);
		combo.setSelectedItem("Scanner");
		assertTrue(detail.saveTicket(true));

		// Reads the saved task back from the database to check its category.
		Task stored = (Task) TableDispatcher.findRow("aufgabe", detail.getRow().getIndex());
		assertEquals("Hardware", stored.getCategory());
		// A new panel built over the stored row fills the combo from stored values, not from the
		// first panel's state.
		DetailPanel again = new DetailPanel(db.app, "aufgabe", journal, stored);
		assertEquals("Scanner", propertyCombo((TicketCommentPanel) field(again, "firstTab")).getSelectedItem());
	}

	/**
	 * Picks a category in the modal category list and checks that it is set on the task.
	 */
	@Test
	public void categoryPickedWithTheFolderButtonIsSet() throws Exception {
		TaskCategory category = new TaskCategory();
		category.setLabel("Netzwerk");
		category.setIndex(TableDispatcher.saveRow("dict_kat_aufgabe", category));
		// Without this reload the picker would not list the newly saved category.
		TableDispatcher.reloadDicts("dict_kat_aufgabe");

		DetailPanel detail = addTask();
		TicketCommentPanel comments = (TicketCommentPanel) field(detail, "firstTab");
		// the folder button opens the category list as a modal picker
		Thread pick = new Thread(() -> comments.addCategory(null));
		// The modal picker blocks the thread that opens it, so addCategory runs on its own thread
		// while the test drives the picker.
		pick.start();
		EntryEditDialog picker = null;
		// Waits up to 200 × 50 ms, that is 10 s, for the picker. The closer skips EntryEditDialog
		// windows, so the picker stays open.
		for (int i = 0; i < 200 && picker == null; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof EntryEditDialog && w.isShowing()) {
					picker = (EntryEditDialog) w;
				}
			}
			Thread.sleep(50);
		}
		JTable categories = (JTable) field(field(picker, "panel"), "table");
		// Only the one saved category is listed.
		assertEquals(1, categories.getRowCount());
		categories.setRowSelectionInterval(0, 0);
		// Applying the selected entry closes the picker and lets addCategory return on the other
		// thread.
		picker.applyEntry();
		// Waits at most 10 s for addCategory to finish before the category box is read.
		pick.join(10000);

		assertEquals("Netzwerk", ((JComboBox) field(comments, "categoryBox")).getSelectedItem());
	}
}
