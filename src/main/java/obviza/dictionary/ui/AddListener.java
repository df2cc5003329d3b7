/*
 * Handles the add button: it creates a fresh record from the panel and either edits it in a dialog
 * with a result callback or hands it to the bound selection handler.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddListener implements ActionListener {

	final JTable table;

	final DictionaryPanel panel;

	AddListener(DictionaryPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;

	}

	@Override
	public void actionPerformed(ActionEvent event) {

		// Without a bound handler, the dialog's result arrives later through AddCallback; with
		// one, the busy cursor covers the open call.
		if (panel.selectionHandler == null) {

			new CopayPeriodDialog(panel.messages, DictionaryPanel.dictName, panel.createRecord(), new AddCallback(this))
					.setVisible(true);
			panel.repaint();
		} else {
			panel.showBusy();

			panel.selectionHandler.open(panel.createRecord());
			panel.hideBusy();
		}
	}
}
