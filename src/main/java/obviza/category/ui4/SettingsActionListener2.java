/*
 * Opens a LimitDialog for a SubcategoryPanel, seeded with the static ROW_LIMIT and reporting to
 * SettingsCallback2; the panel wires it to its info button.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class SettingsActionListener2 implements ActionListener {

	final JTable table;

	final SubcategoryPanel panel;

	SettingsActionListener2(SubcategoryPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new obviza.ui2.LimitDialog(panel.context, new SettingsCallback2(this), SubcategoryPanel.ROW_LIMIT).setVisible(true);
		panel.repaint();
	}
}
