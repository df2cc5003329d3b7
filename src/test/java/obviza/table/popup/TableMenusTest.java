package obviza.table.popup;

import static obviza.StartDriver.answering;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import obviza.TestDatabase;
import obviza.core.DataTableModel;
import obviza.dict.TableDispatcher;
import obviza.dictionary.HtmlTemplate;

/**
 * A double click on a list row works like the edit button; a disabled edit button (read-only
 * list) is not clicked. A selected row that can no longer be read in full is not handed on.
 */
public class TableMenusTest {

	@Rule
	public TestDatabase db = new TestDatabase();

	// a modal error dialog would otherwise hold the run
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	@Test
	public void doubleClickEditsThroughTheEditButton() {
		JTable table = new JTable(3, 2);
		JButton editButton = new JButton();
		final int[] clicks = { 0 };
		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clicks[0]++;
			}
		});
		TableMenus.addDoubleClickListener(table, editButton);

		table.dispatchEvent(click(table, 1));
		assertEquals(0, clicks[0]);
		table.dispatchEvent(click(table, 2));
		assertEquals(1, clicks[0]);

		editButton.setEnabled(false);
		table.dispatchEvent(click(table, 2));
		assertEquals(1, clicks[0]);
	}

	@Test
	public void selectedRowThatCannotBeReadInFullIsNotReturned() throws Exception {
		HtmlTemplate template = new HtmlTemplate();
		template.setLabel("Vorlage X");
		template.setHtml("<p>X</p>");
		TableDispatcher.saveRow("dict_htmlvorlage", template);
		final JTable table = new JTable();
		final DataTableModel model = new DataTableModel(db.app, "dict_htmlvorlage", 0, table);
		List where = new ArrayList();
		where.add("bez = 'Vorlage X'");
		model.setFilter(where, 0);
		table.setModel(model);
		// another user deletes the row after the list was loaded
		TableDispatcher.deleteRow("dict_htmlvorlage", template);

		final Object[] picked = { "none" };
		List<String> shown = answering(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 0);
				picked[0] = TableMenus.getSelectedRow(db.app, table, model);
			}
		});
		assertEquals(1, shown.size());
		assertNull(picked[0]);
	}

	private static MouseEvent click(JTable table, int count) {
		return new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, count, false,
				MouseEvent.BUTTON1);
	}
}
