/*
 * Handles the add button of a SubcategoryPanel. With no bound selectionListener it opens a
 * SubcategoryDialog on a new item that reports to AddCallback2; otherwise it hands that item to
 * selectionListener.editEntry under the busy cursor.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener2 implements ActionListener {

	final JTable table;

	final SubcategoryPanel panel;

	AddActionListener2(SubcategoryPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.selectionListener == null) {
			SubcategoryDialog dialog = new SubcategoryDialog(panel.context, SubcategoryPanel.TABLE_NAME,
					panel.createNewItem(), new AddCallback2(this));
			// Preselects the panel's category in the dialog before it is shown.
			dialog.selectCategory(panel.category);
			dialog.setVisible(true);
			panel.repaint();
		} else {
			panel.showBusy();
			panel.selectionListener.editEntry(panel.createNewItem());
			panel.hideBusy();
		}
	}
}
