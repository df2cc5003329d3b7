/*
 * Tests the customer list's column and sort settings dialogs on a test database, and the width
 * that the header mouse adapter reports for a moved column. The first test saves two customers and
 * opens the settings dialogs over the list's DataTableModel. It clicks their buttons through
 * answering, so modal errors are closed, and reads the model back. The second test drives a JTable
 * header on the event thread.
 */
package obviza.ui2;

import static obviza.StartDriver.answering;
import static obviza.StartDriver.button;
import static obviza.StartDriver.components;
import static obviza.StartDriver.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.app.core.table.ColumnSpec;
import obviza.core.DataTableModel;
import obviza.customer.panel.CustomerListPanel;
import obviza.dict.TableDispatcher;
import obviza.dictionary.CustomerRecord;

/**
 * The kunden list's settings: a column added with spalten_aendern is filled at once, and a sort
 * chosen with sortierung_aendern applies at once with its direction.
 */
public class ListSettingsTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	@Test
	public void addedColumnAndChangedSortApplyAtOnce() throws Exception {
		// Two names in a known order, both in "Bremen", so the sort and the new column are easy to
		// check.
		String[] names = { "Adler", "Zeller" };
		for (int i = 0; i < names.length; i++) {
			CustomerRecord customer = new CustomerRecord();
			customer.setName1(names[i]);
			customer.setAddress5("Bremen");
			TableDispatcher.saveRow("kunde", customer);
		}
		CustomerListPanel list = new CustomerListPanel(db.app);
		list.prepare();
		// The list's model, taken from its field, is the one both dialogs change.
		DataTableModel model = (DataTableModel) field(list, "tableModel");

		// spalten_aendern: show "Ort" (adr_5)
		AppContext columns = new AppContext(db.app, "kunde", 0, model);
		// Finds "adr_5" among the hidden columns and selects its row in the dialog's first table.
		for (int i = 0; i < columns.hiddenColumns.size(); i++)
			if (((ColumnSpec) columns.hiddenColumns.get(i)).getName().equals("adr_5"))
				select(columns, 0, i);
		// ">" moves the selection to the shown columns, and "uebernehmen" applies that to the
		// model.
		answering(button(columns, ">")::doClick);
		answering(button(columns, "uebernehmen")::doClick);
		// The added column is the last one, and it already holds row 0's city without a reload.
		assertEquals("Bremen", model.getValueAt(0, model.getColumnCount() - 1));

		// sortierung_aendern: name1, descending
		ColumnConfigDialog sort = new ColumnConfigDialog(db.app, "kunde", 0, model);
		sort.sortItems.clear();
		// Sorts by the first column, name1, only.
		sort.sortItems.add(model.getColumns().get(0));
		// Clearing the first checkbox chooses descending, so "Zeller" sorts before "Adler".
		components(sort, JCheckBox.class).get(0).setSelected(false);
		answering(button(sort, "uebernehmen")::doClick);
		assertEquals("Zeller", ((CustomerRecord) model.getRow(0)).getName1());
		// The header of the sorted column gets a down arrow for descending.
		assertTrue(model.getColumnName(0).startsWith("\u2193"));
	}

	@Test
	public void widthOfAMovedColumnIsReportedForThatColumn() throws Exception {
		final List<String> resized = new ArrayList<String>();
		final HeaderMouseAdapter adapter = new HeaderMouseAdapter(new ColumnMoveListener() {
			public void columnMoved(int from, int to) {
			}

			public void columnResized(int column, int width) {
				resized.add(column + ":" + width);
			}
		});
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// The columns of JTable(1, 3) are 75 wide by default; adding 40 makes 115.
				JTable table = new JTable(1, 3);
				JTableHeader header = table.getTableHeader();
				// the first column was dragged to the end, then its border is dragged wider
				table.moveColumn(0, 2);
				// View index 2 now holds model column 0.
				TableColumn first = table.getColumnModel().getColumn(2);
				header.setResizingColumn(first);
				adapter.mousePressed(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false));
				first.setPreferredWidth(first.getPreferredWidth() + 40);
				// The adapter reports the model index 0 with the new width, not the view index 2.
				adapter.mouseReleased(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false));
			}
		});
		assertEquals("[0:115]", resized.toString());
	}

	/**
	 * Selects the row in the table-th JTable found in the dialog, on the event thread.
	 */
	private static void select(final JDialog dialog, final int table, final int row) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				components(dialog, JTable.class).get(table).setRowSelectionInterval(row, row);
			}
		});
	}
}
