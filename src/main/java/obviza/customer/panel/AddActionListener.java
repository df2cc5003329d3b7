/*
 * Handles the add button of a DocumentPanel: with no bound listener it creates a document on a
 * background AddTask behind a wait dialog; otherwise it hands the listener a freshly created
 * NumberedRecord.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obviza.ui2.WaitDialog;

class AddActionListener implements ActionListener
{
	AddActionListener(DocumentPanel panel)
	{
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		if (panel.listener == null) {
			final WaitDialog waitDialog = WaitDialog.getInstance();
			Thread sqlThread = new Thread(new AddTask(this, waitDialog));
			sqlThread.start();
			waitDialog.setVisible(true);
		} else {
			panel.showBusy();
			panel.listener.select(panel.createNewObject());
			panel.hideBusy();
		}
	}

	final DocumentPanel panel;
}
