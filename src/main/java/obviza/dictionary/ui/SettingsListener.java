/*
 * Opens the row-limit dialog, handing it the panel's current static limit and a callback that
 * reloads the table; the panel is repainted once setVisible returns.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsListener implements ActionListener {

	final JTable table;

	final DictionaryPanel panel;

	SettingsListener(DictionaryPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;

	}

	@Override
	public void actionPerformed(ActionEvent event) {

		new LimitDialog(panel.messages, new SettingsCallback(this), DictionaryPanel.rowLimit).setVisible(true);

		panel.repaint();

	}
}
