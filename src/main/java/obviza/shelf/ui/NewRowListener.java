/*
 * Opens a LimitDialog whose NewRowCallback reloads the panel's rows with limit -1 and refocuses
 * the table once the dialog reports a result.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * The add path opens a LimitDialog seeded with rowLimit.
 */
class NewRowListener implements ActionListener {

	final JTable table;

	final ShelfBrowserPanel panel;

	NewRowListener(ShelfBrowserPanel panel, JTable aTable) {
		this.panel = panel;
		table = aTable;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		LimitDialog limitDialog = new LimitDialog(panel.context, new NewRowCallback(this), ShelfBrowserPanel.rowLimit);
		limitDialog.setVisible(true);
		panel.repaint();
	}
}
