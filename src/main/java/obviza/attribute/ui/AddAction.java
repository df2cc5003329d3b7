/*
 * Handles the add button. Without a parent listener it opens a PropertyDialog for a new item, and
 * AddCallback handles the result. With a parent listener it hands the new item straight to that
 * listener under a busy cursor.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddAction implements ActionListener {

	final AttributePanel panel;
	final JTable table;

	AddAction(AttributePanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (panel.parentListener == null) {
			final PropertyDialog d = new PropertyDialog(panel.session, AttributePanel.dictName, panel.createItem(),
					new AddCallback(this));
			d.setVisible(true);
			panel.repaint();
		} else {
			panel.showBusy();
			panel.parentListener.select(panel.createItem());
			panel.hideBusy();
		}
	}
}
