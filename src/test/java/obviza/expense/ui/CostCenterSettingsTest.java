/*
 * Adds a cost center and assigns the logged-in user to it through the Spesen settings dialogs.
 * Every button press goes through click, which posts doClick to the event thread, so a modal
 * dialog it opens does not block the test thread. waitFor then polls for that dialog and
 * waitClosed for its end. The chain runs from CostCenterPanel through CostCenterDialog and the
 * user picker EntryEditDialog to the assignment EditDialog, and SQL counts confirm both stored
 * rows afterwards.
 */
package obviza.expense.ui;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.Database;
import obviza.table.popup.EntryEditDialog;

/**
 * Settings tree "Spesen": a cost center with its employees (CostCenterPanel, CostCenterDialog).
 */
public class CostCenterSettingsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	@Test
	public void costCenterIsAddedWithAnEmployee() throws Exception {
		final CostCenterPanel centers = new CostCenterPanel(db.app);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				centers.prepare();
			}
		});

		click((AbstractButton) field(centers, "addButton"));
		final CostCenterDialog center = waitFor(CostCenterDialog.class);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				((JTextField) field(center, "numberField")).setText("100");
				((JTextField) field(center, "nameField")).setText("Vertrieb");
				// Tab 1 is the employees tab, whose add button is pressed next.
				center.tabbedPane.setSelectedIndex(1);
			}
		});
		// employees tab: add saves the cost center, then the employee is picked and assigned
		click((AbstractButton) field(center, "addButton"));
		final EntryEditDialog users = waitFor(EntryEditDialog.class);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				JTable table = (JTable) field(field(users, "panel"), "table");
				// Row 0 of the user list is picked; the check at the end expects it to be the
				// logged-in profile.
				table.setRowSelectionInterval(0, 0);
			}
		});
		// invokeLater rather than invokeAndWait, because applyEntry opens the modal EditDialog and
		// would otherwise block this thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				users.applyEntry();
			}
		});
		final EditDialog assignment = waitFor(EditDialog.class);
		click((AbstractButton) field(assignment, "saveButton"));
		waitClosed(assignment);
		click((AbstractButton) field(center, "saveButton"));
		waitClosed(center);
		// An empty task queued after the saves returns only when all earlier events have run, so
		// the stored rows and the refreshed list are in place before the checks.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});

		assertEquals(1, count("select count(*) from spesen_kstelle where bez='Vertrieb' and objnummer='100'"));
		assertEquals(1, count("select count(*) from spesen_kstelle_benutzer where benutzer_id=" + db.app.getProfile().getId()
				+ " and spesen_kstelle_id=(select objid from spesen_kstelle where bez='Vertrieb')"));
		// The panel's own table now shows the one new cost center.
		assertEquals(1, ((JTable) field(centers, "table")).getRowCount());
	}

	/**
	 * Posts the press and returns at once; doClick runs later on the event thread.
	 */
	private static void click(final AbstractButton button) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/**
	 * Checks up to 200 times, 50 ms apart, which is about 10 seconds, for a visible window of the
	 * type, and waits 200 ms more once it is found. On timeout the error lists every visible
	 * window with its texts.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Window> T waitFor(Class<T> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isVisible()) {
					Thread.sleep(200);
					return (T) w;
				}
			}
			Thread.sleep(50);
		}
		StringBuilder open = new StringBuilder();
		for (Window w : Window.getWindows()) {
			if (w.isVisible()) {
				open.append(w.getClass().getSimpleName()).append(texts(w)).append(' ');
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " opened; open: " + open);
	}

	/**
	 * Walks the component tree depth first and collects, in brackets, the text of each text
	 * component and the message of each option pane.
	 */
	private static String texts(java.awt.Container c) {
		StringBuilder b = new StringBuilder();
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof javax.swing.text.JTextComponent) {
				b.append('[').append(((javax.swing.text.JTextComponent) child).getText()).append(']');
			} else if (child instanceof javax.swing.JOptionPane) {
				b.append('[').append(((javax.swing.JOptionPane) child).getMessage()).append(']');
			}
			if (child instanceof java.awt.Container) {
				b.append(texts((java.awt.Container) child));
			}
		}
		return b.toString();
	}

	/**
	 * Waits up to about 10 seconds for the window to hide, then fails with its class name if it is
	 * still visible.
	 */
	private static void waitClosed(Window w) throws Exception {
		for (int i = 0; i < 200 && w.isVisible(); i++) {
			Thread.sleep(50);
		}
		assertEquals(w.getClass().getSimpleName() + " still open", false, w.isVisible());
	}

	/**
	 * Returns the first column of the first row, for count queries.
	 */
	private int count(String sql) throws Exception {
		ResultSet rs = Database.getInstance().getConnection().createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}
}
