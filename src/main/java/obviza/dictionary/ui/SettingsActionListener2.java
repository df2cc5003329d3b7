/*
 * Handles the info button: opens a LimitDialog seeded with the shared TemplatePanel.rowLimit,
 * whose result goes to SettingsResultCallback, then repaints the panel once setVisible returns.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsActionListener2 implements ActionListener {

	final JTable table;

	final TemplatePanel panel;

	SettingsActionListener2(TemplatePanel templatepanel, JTable jtable) {
		panel = templatepanel;
		table = jtable;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		(new LimitDialog(panel.app, new SettingsResultCallback(this), TemplatePanel.rowLimit)).setVisible(true);
		panel.repaint();
	}
}
