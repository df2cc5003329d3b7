/*
 * Adds a new entry built by the panel's createEntry. Without a host, the entry is shown in an
 * EntryDialog whose result goes to NewItemCallback; with a host, it opens as a tab between
 * showBusy and hideBusy.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class NewItemAction implements ActionListener {

	final JTable table;
	final RecordPanel controller;

	NewItemAction(final RecordPanel argController, final JTable argTable) {
		super();
		this.controller = argController;
		this.table = argTable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (controller.host == null) {
			new EntryDialog(controller.app, RecordPanel.tableName,
					controller.createEntry(), new NewItemCallback(this))
					.setVisible(true);
			controller.repaint();
		} else {
			controller.showBusy();
			// Unlike an edit, the new entry opens with no validateRow check.
			controller.host.openTab(controller.createEntry());
			controller.hideBusy();
		}
	}

}
