/*
 * Exercises the library TabbedPanel as a user would: items are opened with the journal's add
 * button, filled in the general tab, saved, and then looked up in the journal, the shelf view and
 * the person view. The @Before method reloads two dictionary caches, then saves a 'Buch' type and
 * an author, and finally builds and refreshes the panel; newItemTab relies on that type and author
 * for every item. Modal pickers and dialogs are opened with EventQueue.invokeLater so the test
 * thread is not blocked, and are found with waitForWindow and driven inside invokeAndWait. Each is
 * followed by an empty invokeAndWait so that events queued on closing have run before anything is
 * checked.
 */
package obviza.bibl.form;

import static obviza.StartDriver.button;
import static obviza.StartDriver.components;
import static obviza.StartDriver.field;
import static obviza.StartDriver.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.AppMode;
import obviza.TestDatabase;
import obviza.core.Database;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Building;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.DictType;
import obviza.dictionary.ItemLoan;
import obviza.dictionary.Person;
import obviza.dictionary.Room;
import obviza.role.ui.StateEditDialog;
import obviza.role.ui.StatePanel;
import obviza.ui3.CommonUtil;

/**
 * The Bibliothek tab on a new database with admin logged in: items, shelves, persons, loans and
 * the library dictionaries of the settings tree.
 */
public class TabbedPanelTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * Built anew for each test in createDatabase.
	 */
	private TabbedPanel library;
	/**
	 * Saved in createDatabase with the index saveRow returned, so the author handed to each item
	 * refers to a stored row.
	 */
	private Person author;

	@Before
	public void createDatabase() throws Exception {
		// Runs as the admin role, whatever role an earlier test class left behind.
		AppMode.setUserRole(0);
		// the dictionary caches outlive the database of an earlier test
		TableDispatcher.reloadDicts("bibl_dict_typ");
		TableDispatcher.reloadDicts("bibl_dict_zustand");

		// The item type that newItemTab picks for every item.
		DictType type = new DictType();
		type.setDescription("Buch");
		TableDispatcher.saveRow("bibl_dict_typ", type);
		author = new Person();
		author.setObjnummer("P-1");
		author.setName1("Goethe");
		// saveRow's return value becomes the index, which an item stores when this author is
		// handed to it.
		author.setIndex(TableDispatcher.saveRow("bibl_person", author));
		library = new TabbedPanel(db.app);
		// what the main window does when the tab is shown
		library.refresh();
	}

	@Test
	public void itemStoredOnAShelfShowsUnderThatShelfAndUnderItsAuthor() throws Exception {
		ShelfEditorPanel editor = addItem("Faust");

		// The journal table sits inside the panel's controller object, not in the panel itself.
		JTable journal = (JTable) field(field(library, "controller"), "table");
		assertEquals(1, journal.getRowCount());

		// Each view is prepared before its tables are read. The shelf table lists the one storage
		// path that newItemTab entered (Haus A, Raum 1, Schrank 2, Fach 3), and selecting that
		// path lists the item stored under it.
		library.shelfPanel.prepare();
		JTable shelves = (JTable) field(library.shelfPanel, "shelfTable");
		assertEquals(1, shelves.getRowCount());
		shelves.setRowSelectionInterval(0, 0);
		assertEquals(1, ((JTable) field(library.shelfPanel, "itemTable")).getRowCount());

		library.detailView.prepare();
		// Lists the one person saved in createDatabase; selecting it lists the item that names
		// that person as author.
		JTable persons = (JTable) field(library.detailView, "personView");
		assertEquals(1, persons.getRowCount());
		persons.setRowSelectionInterval(0, 0);
		assertEquals(1, ((JTable) field(library.detailView, "itemView")).getRowCount());
		assertTrue(editor.isSaved());
	}

	@Test
	public void categoryOfASavedItemShowsInTheJournalAndTheReopenedItem() throws Exception {
		ShelfEditorPanel editor = newItemTab("Faust");
		// 'Roman' is entered only through the combo and is never saved beforehand as a dictionary
		// row.
		CommonUtil.selectOrAddItem("Roman", (javax.swing.JComboBox) field(field(editor, "generalTab"), "categoryCombo"));
		assertTrue(editor.save(true));

		JTable journal = (JTable) field(field(library, "controller"), "table");
		// The column is found by its identifier, so the check does not depend on column order.
		assertEquals("Roman", journal.getValueAt(0, journal.getColumnModel().getColumnIndex("kategorie")));
		// Closing the editor first makes the edit button build a new tab, as the next asserts
		// confirm, so the category must come back from the stored row.
		library.closeTab(editor.getRow());
		journal.setRowSelectionInterval(0, 0);
		((JButton) field(field(library, "controller"), "editButton")).doClick();
		ShelfEditorPanel reopened = (ShelfEditorPanel) library.tabbedPane.getComponentAt(library.tabbedPane.getTabCount() - 1);
		assertTrue(reopened != editor);
		assertEquals("Roman", CommonUtil.getComboBoxText((javax.swing.JComboBox) field(field(reopened, "generalTab"), "categoryCombo")));
	}

	@Test
	public void loanToACustomerIsListedOnTheItem() throws Exception {
		CustomerRecord customer = new CustomerRecord();
		customer.setNumber("K-7");
		customer.setName1("Meier");
		customer.setIndex(TableDispatcher.saveRow("kunde", customer));
		ShelfEditorPanel editor = addItem("Faust");
		LoanPanel loans = (LoanPanel) field(editor, "loansTab");

		// The dialog is opened with invokeLater because it is modal, and a direct doClick would
		// not return until the dialog closed.
		EventQueue.invokeLater(((JButton) field(loans, "addButton"))::doClick);
		final ItemDialog dialog = waitForWindow(ItemDialog.class);
		EventQueue.invokeAndWait(() -> {
			// what the customer picker hands back
			new ItemLoadCallback(dialog).onResult(customer);
			// The save runs in the same event-queue task as the choice, before the dialog can
			// react to anything else.
			dialog.onSave(null);
		});
		// Waits for the events queued by the save, such as closing the dialog and refreshing the
		// loan table.
		EventQueue.invokeAndWait(() -> { });

		assertFalse(dialog.isVisible());
		JTable table = (JTable) field(loans, "table");
		assertEquals(1, table.getRowCount());
		// The loan row copies the customer's number and name and points at the saved item's index.
		ResultSet rs = Database.query("select k_nr, k_name1, bibl_item_id from bibl_item_verleih");
		assertTrue(rs.next());
		assertEquals("K-7", rs.getString(1));
		assertEquals("Meier", rs.getString(2));
		assertEquals(((ShelfEditorPanel) editor).getRow().getIndex(), rs.getInt(3));
		// Closing the statement also closes its result set.
		rs.getStatement().close();
	}

	@Test
	public void itemListsOnlyItsOwnLoans() throws Exception {
		ShelfEditorPanel first = addItem("Faust");
		ShelfEditorPanel second = addItem("Werther");
		// Saved straight to the table for the first item only, so neither open editor shows it
		// until it is reloaded.
		ItemLoan loan = new ItemLoan();
		loan.setItemId(first.getRow().getIndex());
		loan.setLoanDate(new java.util.Date());
		TableDispatcher.saveRow("bibl_item_verleih", loan);

		LoanPanel secondLoans = (LoanPanel) field(second, "loansTab");
		secondLoans.reload(null);
		// Worked: with one loan in the table, the second item lists 0 and the first lists 1.
		assertEquals(0, ((JTable) field(secondLoans, "table")).getRowCount());
		LoanPanel firstLoans = (LoanPanel) field(first, "loansTab");
		firstLoans.reload(null);
		assertEquals(1, ((JTable) field(firstLoans, "table")).getRowCount());
	}

	@Test
	public void conditionMadeInTheSettingsCanBePickedInTheItem() throws Exception {
		// The condition is added through its settings panel rather than saved directly, so the
		// test covers the path a user takes.
		StatePanel settings = new StatePanel(db.app);
		settings.prepare();
		EventQueue.invokeLater(((JButton) field(settings, "addButton"))::doClick);
		final StateEditDialog dialog = waitForWindow(StateEditDialog.class);
		EventQueue.invokeAndWait(() -> {
			try {
				((JTextField) field(dialog, "nameField")).setText("wie neu");
				((JButton) field(dialog, "saveButton")).doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Lets the dialog's save and close finish before its visibility is checked.
		EventQueue.invokeAndWait(() -> { });
		assertFalse(dialog.isVisible());

		ShelfEditorPanel editor = newItemTab("Faust");
		ItemFormPanel form = (ItemFormPanel) field(editor, "moreTab");
		// The picker lists exactly one row, the condition just made, and taking that row fills the
		// condition combo.
		assertEquals(1, pickFirstRow(() -> form.openConditionDialog(null)));

		assertEquals("wie neu", CommonUtil.getComboBoxText(form.conditionCombo));
		assertTrue(editor.save(true));
		// The stored item carries the condition as text.
		ResultSet rs = Database.query("select zustand from bibl_item");
		assertTrue(rs.next());
		assertEquals("wie neu", rs.getString(1));
		rs.getStatement().close();
	}

	@Test
	public void storageLocationIsPickedLevelByLevel() throws Exception {
		// Two rooms are saved in two different buildings, and only one of them is in 'Haus A'. The
		// room picker listing 1 row therefore shows that it filters by building.
		Building building = new Building();
		building.setBuilding("Haus A");
		TableDispatcher.saveRow("bibl_regal1", building);
		Room room = new Room();
		room.setBuilding("Haus A");
		room.setRoom("Raum 1");
		TableDispatcher.saveRow("bibl_regal2", room);
		Room other = new Room();
		other.setBuilding("Haus B");
		other.setRoom("Keller");
		TableDispatcher.saveRow("bibl_regal2", other);
		// The tab is opened without newItemTab's values, so whatever the combos show comes from
		// the pickers below.
		ItemPanel general = (ItemPanel) field(openNewItemTab(), "generalTab");

		// The building is chosen before the room because the room picker filters on it.
		assertEquals(1, pickFirstRow(() -> general.chooseBuilding(null)));
		assertEquals("Haus A", CommonUtil.getComboBoxText(general.buildingCombo));
		// the room picker lists only the rooms of the chosen building
		assertEquals(1, pickFirstRow(() -> general.chooseRoom(null)));
		assertEquals("Raum 1", CommonUtil.getComboBoxText(general.roomCombo));
	}

	/** Opens a picker, takes its first row and returns how many rows it listed. */
	private static int pickFirstRow(Runnable open) throws Exception {
		// The picker is modal, so it is opened later on the event queue and does not block the
		// caller.
		EventQueue.invokeLater(open);
		Window picker = waitForWindow(obviza.table.popup.EntryEditDialog.class);
		// A one-element array is used because the lambda cannot assign a local variable; the count
		// is taken before the row is selected.
		int[] rows = new int[1];
		EventQueue.invokeAndWait(() -> {
			JTable table = components(picker, JTable.class).get(0);
			rows[0] = table.getRowCount();
			table.setRowSelectionInterval(0, 0);
			button(picker, "eintrag_uebernehmen").doClick();
		});
		// Runs the events that the picker queued on closing, so the combo is already set when the
		// caller reads it.
		EventQueue.invokeAndWait(() -> { });
		return rows[0];
	}

	/** The journal's add button, then the item tab filled and saved. */
	private ShelfEditorPanel addItem(String title) throws Exception {
		// Fails the test at once if the save is refused.
		ShelfEditorPanel editor = newItemTab(title);
		assertTrue(editor.save(true));
		return editor;
	}

	private ShelfEditorPanel openNewItemTab() throws Exception {
		((JButton) field(field(library, "controller"), "addButton")).doClick();
		// The add button appends the new editor as the last tab.
		return (ShelfEditorPanel) library.tabbedPane.getComponentAt(library.tabbedPane.getTabCount() - 1);
	}

	/**
	 * Fills the general tab with the title, the type, the storage path Haus A / Raum 1 / Schrank 2
	 * / Fach 3 and the author, but does not save; callers save it or change it further.
	 */
	private ShelfEditorPanel newItemTab(String title) throws Exception {
		ShelfEditorPanel editor = openNewItemTab();
		ItemPanel general = (ItemPanel) field(editor, "generalTab");
		((JTextField) field(general, "titleField")).setText(title);
		CommonUtil.selectOrAddItem("Buch", general.typeCombo);
		CommonUtil.selectOrAddItem("Haus A", general.buildingCombo);
		CommonUtil.selectOrAddItem("Raum 1", general.roomCombo);
		CommonUtil.selectOrAddItem("Schrank 2", general.cabinetCombo);
		CommonUtil.selectOrAddItem("Fach 3", general.shelfCombo);
		// what the author picker hands back
		new AuthorListener(general).onResult(author);
		return editor;
	}
}
