/*
 * Opens a LimitDialog when the info button is clicked; loadTasks shows that button only after the
 * row limit was reached. The dialog's result goes to InfoResultHandler, which reloads the panel's
 * tasks and refocuses the table, both reached through this listener's fields.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;
import obviza.ui2.ResultListener;

class InfoActionListener implements ActionListener {
	final JTable table;
	final CustomerTaskPanel panel;

	InfoActionListener(CustomerTaskPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		ResultListener resultCallback = new InfoResultHandler(this);
		// The dialog starts from the default row limit.
		LimitDialog dialog = new LimitDialog(panel.app,
				resultCallback, CustomerTaskPanel.rowLimit);
		dialog.setVisible(true);
		panel.repaint();
	}
}
