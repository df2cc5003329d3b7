package obviza.table.popup;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.Test;

/**
 * A double click on a list row works like the edit button; a disabled edit button (read-only
 * list) is not clicked.
 */
public class TableMenusTest {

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

	private static MouseEvent click(JTable table, int count) {
		return new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, count, false,
				MouseEvent.BUTTON1);
	}
}
