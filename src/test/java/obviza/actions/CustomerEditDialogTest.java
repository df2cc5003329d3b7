/*
 * Drives CustomerEditDialog directly on a fresh database. One test saves a customer through
 * handleAction(0) and checks that the listener gets the same object and that the row is stored. A
 * second wraps a CategoryEditor in an EntryEditDialog with the dialog's CategoryEditCallback and
 * applies a selected row. The third opens the modal legal form picker from a queued click, polls
 * the open windows until it appears, double-clicks a row, then hides and records every dialog
 * still visible.
 */
package obviza.actions;

import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.customer.panel.CategoryEditor;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CustomerCategory;
import obviza.dictionary.CustomerRecord;
import obviza.dictionary.LegalForm;
import obviza.table.popup.EntryEditDialog;
import obviza.ui2.ResultListener;

/**
 * The customer dialog that the invoice, document and task tabs open: it saves a customer and hands
 * it back, and its category picker puts the chosen category into the field.
 */
public class CustomerEditDialogTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	/**
	 * Set by the first test's listener; JUnit makes a new instance for each test, so it starts as
	 * null every time.
	 */
	private Object saved;

	@Test
	public void dialogSavesTheCustomerAndHandsItBack() throws Exception {
		CustomerRecord customer = new CustomerRecord();
		CustomerEditDialog dialog = new CustomerEditDialog(db.app, "kunde", customer, new ResultListener() {
			@Override
			public void onResult(Object result) {
				saved = result;
			}
		});
		((JTextField) field(dialog, "nameField")).setText("Weber");
		((JTextField) field(dialog, "otherCityField")).setText("Kiel");
		// Action 0 is the one that saves here, and it calls the listener with the result.
		dialog.handleAction(0);
		// assertSame requires the very object passed in, not a copy.
		assertSame(customer, saved);
		CustomerRecord stored = (CustomerRecord) TableDispatcher.findRow("kunde", customer.getIndex());
		assertEquals("Weber", stored.getName1());
		// The text typed into otherCityField is stored as the record's AltAddress5.
		assertEquals("Kiel", stored.getAltAddress5());
	}

	@Test
	public void categoryPickerPutsTheChosenCategoryIntoTheField() throws Exception {
		CustomerCategory category = new CustomerCategory();
		category.setDescription("Grosshandel");
		TableDispatcher.saveRow("dict_kundenkat", category);
		CustomerEditDialog dialog = new CustomerEditDialog(db.app, "kunde", new CustomerRecord(), null);

		// The editor needs single selection, the chooser dialog and a back reference to that
		// dialog before a row is applied.
		CategoryEditor editor = new CategoryEditor(db.app);
		editor.setMode(ListSelectionModel.SINGLE_SELECTION);
		EntryEditDialog chooser = new EntryEditDialog(db.app, editor, new CategoryEditCallback(dialog));
		editor.setDialog(chooser);
		JTable table = (JTable) field(editor, "table");
		// The default data may already hold categories, so the row is found by the stored index
		// rather than by position.
		for (int i = 0; i < table.getRowCount(); i++) {
			if (category.getIndex() == ((CustomerCategory) ((obviza.core.DataTableModel) table.getModel()).getRow(i)).getIndex()) {
				table.setRowSelectionInterval(i, i);
			}
		}
		// applyEntry hands the selected row to the callback, which must put its description into
		// the dialog's category box.
		chooser.applyEntry();
		assertEquals("Grosshandel", dialog.categoryBox.getSelectedItem());
	}

	@Test
	public void doubleClickInTheLegalFormPickerTakesTheRowAndOpensNoEditDialog() throws Exception {
		LegalForm form = new LegalForm();
		form.setName("GmbH");
		TableDispatcher.saveRow("dict_rechtsform", form);
		CustomerEditDialog dialog = new CustomerEditDialog(db.app, "kunde", new CustomerRecord(), null);
		JButton button = (JButton) field(dialog, "legalFormButton");
		// the picker is modal: it holds the event thread until it is hidden
		EventQueue.invokeLater(() -> button.doClick());
		Window picker = null;
		// Polls every 50 ms with no limit of its own; the Timeout rule ends the test if the picker
		// never appears.
		while (picker == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof EntryEditDialog && w.isVisible()) {
					picker = w;
				}
			}
		}
		// The picker's table sits inside its panel field and is reached in two reflection steps.
		JTable table = (JTable) field(field(picker, "panel"), "table");
		// Selection and a MOUSE_CLICKED event with click count 2 at (5, 5) run on the event
		// thread, as a real double click on the first row would.
		EventQueue.invokeLater(() -> {
			table.setRowSelectionInterval(0, 0);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2,
					false, MouseEvent.BUTTON1));
		});
		// an edit dialog opened by the double click would be modal too; this runs inside it
		List<Window> opened = new ArrayList<>();
		// Runs after the queued double click. Hiding every visible dialog also closes the picker,
		// which lets the earlier doClick return.
		EventQueue.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog && w.isVisible()) {
					opened.add(w);
					w.setVisible(false);
				}
			}
		});
		// The first row of the picker is expected to be the GmbH form saved above.
		assertEquals("GmbH", dialog.legalFormBox.getSelectedItem());
		// No other dialog was still open, so the double click only took the row.
		assertTrue(opened.isEmpty());
	}
}
