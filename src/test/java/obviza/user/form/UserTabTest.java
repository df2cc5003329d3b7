package obviza.user.form;

import static obviza.StartDriver.answering;
import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.AppState;
import obviza.core.DataTableModel;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TransactionRecord;
import obviza.dictionary.UserRecord;
import obviza.settings2.LoginService;
import obviza.settings2.TransactionLock;

/**
 * The Benutzer tab: users are added and changed in their record tab and deleted in the journal;
 * the password is stored as its digest and works at the next login; the user "admin" keeps admin;
 * the employee picker lists active users only; the rights decide which tabs the main window builds
 * at the next login.
 */
public class UserTabTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal dialog left open would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	private UserTabsPanel usersTab;
	private DialogCloser closer;

	@Before
	public void createDatabase() throws Exception {
		closer = new DialogCloser();
		closer.start();
		usersTab = new UserTabsPanel(db.app);
		usersTab.refreshTabs();
	}

	@After
	public void closeDatabase() {
		closer.interrupt();
	}

	/** Modal message dialogs are shown on the calling thread; this closes them and keeps their texts. */
	static class DialogCloser extends Thread {
		final List<String> titles = new ArrayList<String>();

		DialogCloser() {
			setDaemon(true);
		}

		@Override
		public void run() {
			while (!isInterrupted()) {
				for (Window w : Window.getWindows()) {
					// confirmations are answered by the test itself
					if (w instanceof JDialog && w.isShowing() && !(w instanceof obviza.core.ConfirmDialog)) {
						synchronized (titles) {
							titles.add(((JDialog) w).getTitle());
						}
						w.dispose();
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		int count() {
			synchronized (titles) {
				return titles.size();
			}
		}
	}

	/** Opens the user in its record tab of the Benutzer tab, as the journal's add and edit do. */
	private UserEditorPanel openUser(UserRecord user) throws Exception {
		usersTab.openTab(user);
		JTabbedPane tabs = (JTabbedPane) field(usersTab, "tabbedPane");
		return (UserEditorPanel) tabs.getComponentAt(tabs.getTabCount() - 1);
	}

	private static UserEditPanel general(UserEditorPanel editor) throws Exception {
		return (UserEditPanel) field(editor, "generalTab");
	}

	private static JTable rights(UserEditorPanel editor) throws Exception {
		return (JTable) field(field(editor, "rightsTab"), "table");
	}

	private static void fillNewUser(UserEditorPanel editor, String login, String password) throws Exception {
		UserEditPanel general = general(editor);
		((JTextField) field(general, "loginField")).setText(login);
		((JPasswordField) field(general, "passwordField")).setText(password);
		((JTextField) field(general, "displayNameField")).setText(login);
	}

	private UserRecord stored(UserRecord user) throws Exception {
		return (UserRecord) TableDispatcher.findRow("benutzer", user.getIndex());
	}

	@Test
	public void adminKeepsAdmin() throws Exception {
		UserRecord admin = (UserRecord) TableDispatcher.findRow("benutzer", db.app.getProfile().getIndex());
		UserEditorPanel editor = openUser(admin);
		rights(editor).setValueAt(Boolean.FALSE, 0, 1);

		int before = closer.count();
		assertFalse(editor.validateForm());
		assertEquals(before + 1, closer.count());
		assertTrue(stored(admin).isAdmin());
	}

	@Test
	public void changedPasswordWorksAtNextLogin() throws Exception {
		UserRecord admin = (UserRecord) TableDispatcher.findRow("benutzer", db.app.getProfile().getIndex());
		UserEditorPanel editor = openUser(admin);
		((JPasswordField) field(general(editor), "passwordField")).setText("neu123");
		editor.save(false);
		assertEquals(UserEditPanel.sha256Hex("neu123"), stored(admin).getLoginPassword());

		// the next start: a new session without profile
		AppState next = new AppState();
		next.setActiveDb(0);
		LoginService.login("admin", "geheim");
		assertNull(next.getProfile());
		LoginService.login("admin", "neu123");
		assertNotNull(next.getProfile());
		assertTrue(next.getProfile().isAdmin());
	}

	@Test
	public void employeePickerListsActiveUsersOnly() throws Exception {
		UserRecord user = new UserRecord();
		UserEditorPanel editor = openUser(user);
		fillNewUser(editor, "alt", "alt1");
		((JCheckBox) field(general(editor), "activeBox")).setSelected(false);
		editor.save(false);
		assertFalse(stored(user).isActive());

		UserPanel picker = new UserPanel(db.app);
		DataTableModel model = (DataTableModel) field(picker, "model");
		assertEquals(1, model.getRowCount());
		assertEquals(db.app.getProfile().getIndex(), ((UserRecord) model.getRow(0)).getIndex());
	}

	@Test
	public void loginNameTakenByAnotherUserIsRefused() throws Exception {
		UserRecord user = new UserRecord();
		UserEditorPanel editor = openUser(user);
		fillNewUser(editor, "admin", "zweit1");

		int before = closer.count();
		editor.save(false);
		assertEquals(0, user.getIndex());
		assertEquals(before + 1, closer.count());
	}

	@Test
	public void newUserWithoutPasswordIsRefused() throws Exception {
		UserRecord user = new UserRecord();
		UserEditorPanel editor = openUser(user);
		fillNewUser(editor, "ohne", "");

		editor.save(false);
		assertEquals(0, user.getIndex());
	}

	@Test
	public void emptyPasswordFieldKeepsStoredPassword() throws Exception {
		UserRecord admin = (UserRecord) TableDispatcher.findRow("benutzer", db.app.getProfile().getIndex());
		UserEditorPanel editor = openUser(admin);
		((JTextField) field(general(editor), "name1Field")).setText("Adminsen");
		editor.save(false);
		assertEquals("Adminsen", stored(admin).getName1());
		assertEquals(UserEditPanel.sha256Hex("geheim"), stored(admin).getLoginPassword());
	}

	@Test
	public void userDeletedInJournalIsGone() throws Exception {
		UserRecord user = new UserRecord();
		UserEditorPanel editor = openUser(user);
		fillNewUser(editor, "weg", "weg1");
		editor.save(false);

		UserListPanel journal = (UserListPanel) field(usersTab, "journal");
		journal.refresh(null, UserListPanel.rowLimit);
		JTable table = (JTable) field(journal, "table");
		assertEquals(2, table.getRowCount());
		for (int row = 0; row < table.getRowCount(); row++) {
			if (((UserRecord) journal.model.getRow(row)).getIndex() == user.getIndex()) {
				table.setRowSelectionInterval(row, row);
			}
		}
		// the delete asks first; it is confirmed
		Thread yes = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof obviza.core.ConfirmDialog && w.isShowing()) {
						try {
							((javax.swing.AbstractButton) field(w, "confirmButton")).doClick();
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
		((javax.swing.AbstractButton) field(journal, "deleteButton")).doClick();
		yes.join(10000);

		assertEquals(1, table.getRowCount());
		assertNull(TableDispatcher.findRow("benutzer", user.getIndex()));
	}

	@Test
	public void closingWithoutSavingReleasesTheRecordLock() throws Exception {
		UserRecord admin = (UserRecord) TableDispatcher.findRow("benutzer", db.app.getProfile().getIndex());
		UserEditorPanel editor = openUser(admin);
		TransactionRecord lock = (TransactionRecord) field(editor, "saveHandle");
		assertTrue(TransactionLock.isTransactionActive(lock));
		((JTextField) field(general(editor), "name1Field")).setText("Adminsen");
		assertFalse(editor.isSaved());
		JTabbedPane tabs = (JTabbedPane) field(usersTab, "tabbedPane");
		int open = tabs.getTabCount();

		// "save the changes?" is answered No
		answering(() -> editor.onClose(null), "abbrechen");

		assertEquals(open - 1, tabs.getTabCount());
		assertFalse("Adminsen".equals(stored(admin).getName1()));
		// the lock row is gone, so another login can edit the user
		assertFalse(TransactionLock.isTransactionActive(lock));
	}

	@Test
	public void journalSearchFindsNameWithBackslash() throws Exception {
		UserRecord user = new UserRecord();
		UserEditorPanel editor = openUser(user);
		fillNewUser(editor, "ACME\\jdoe", "domain1");
		editor.save(false);
		assertTrue(user.getIndex() > 0);

		UserListPanel journal = (UserListPanel) field(usersTab, "journal");
		((JTextField) field(journal, "searchField")).setText("ACME\\jdoe");
		journal.applyFilter(null);
		JTable table = (JTable) field(journal, "table");
		assertEquals(1, table.getRowCount());
		assertEquals(user.getIndex(), ((UserRecord) journal.model.getRow(0)).getIndex());
	}

	@Test
	public void newUserWithOnlyCustomerRightGetsKundenTabButNotRechnungen() throws Exception {
		UserRecord user = new UserRecord();
		UserEditorPanel editor = openUser(user);
		fillNewUser(editor, "mueller", "kunden1");
		JTable table = rights(editor);
		for (int row = 0; row < table.getRowCount(); row++) {
			table.setValueAt(Boolean.valueOf(row == 1), row, 1);
		}
		editor.save(false);
		assertTrue(user.getIndex() > 0);
		assertEquals("all", stored(user).getCustomers());
		assertEquals("", stored(user).getInvoices());

		LoginService.login("mueller", "kunden1");
		assertEquals("mueller", db.app.getProfile().getLoginName());
		db.app.setTabbedPane(new JTabbedPane());
		new obviza.MainFrameController(db.app);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < db.app.getTabbedPane().getTabCount(); i++) {
			titles.add(db.app.getTabbedPane().getTitleAt(i));
		}
		assertTrue(titles.toString(), titles.contains("kunden"));
		assertFalse(titles.toString(), titles.contains("rechnungen"));
		assertFalse(titles.toString(), titles.contains("benutzer_pl"));
	}
}
