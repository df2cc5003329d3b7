/*
 * Checks that the task category list's edit button opens the selected category in CategoryDialog2.
 * A category is saved straight through TableDispatcher, the panel is prepared, row 0 is selected
 * and the edit button is clicked. A background thread records and disposes each showing JDialog,
 * so the modal dialog cannot hold the test thread. The test then inspects the recorded window.
 */
package obviza.category.ui2;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TaskCategory;

/**
 * Settings tree, "Aufgaben", task categories: the list's edit button opens the selected category
 * in the category dialog.
 */
public class TaskCategorySettingsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * The closer thread adds to this list while holding its lock.
	 */
	private final List<Window> shown = new ArrayList<Window>();
	private Thread closer;

	@Before
	public void createDatabase() throws Exception {
		// the dialogs are modal: they are noted and closed from this thread
		closer = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						synchronized (shown) {
							shown.add(w);
						}
						// Disposing ends the modal loop so that doClick can return. A disposed
						// dialog no longer shows, so it is not recorded again.
						w.dispose();
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					// Sleep clears the interrupt flag when it throws, so the loop returns here
					// instead of relying on the while check.
					return;
				}
			}
		});
		// As a daemon, a closer that is still running cannot keep the JVM alive.
		closer.setDaemon(true);
		closer.start();
	}

	@After
	public void closeDatabase() {
		closer.interrupt();
	}

	@Test
	public void editButtonOpensSelectedCategoryInCategoryDialog() throws Exception {
		TaskCategory category = new TaskCategory();
		category.setLabel("Hardware");
		// saveRow returns the new index; it is stored back on the category so it can be compared
		// with the dialog's entry.
		category.setIndex(TableDispatcher.saveRow(CategoryPanel.DICT_NAME, category));

		CategoryPanel panel = new CategoryPanel(db.app);
		panel.prepare();
		JTable table = (JTable) field(panel, "table");
		assertEquals(1, table.getRowCount());
		table.setRowSelectionInterval(0, 0);
		((JButton) field(panel, "editButton")).doClick();

		// Exactly one dialog is expected, the one the edit button opened.
		assertEquals(1, shown.size());
		assertTrue(shown.get(0).getClass().getName(), shown.get(0) instanceof CategoryDialog2);
		assertEquals(category.getIndex(), ((CategoryDialog2) shown.get(0)).entry.getIndex());
	}
}
