package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener4 implements ActionListener {
	final JTable table;
	final StatusPanel panel;

	AddActionListener4(StatusPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Without host callbacks the panel opens its own TypeEditDialog; otherwise the host opens
		// the new row.
		if (panel.callbacks == null) {
			new TypeEditDialog(panel.appState, StatusPanel.tableName, panel.createItem(), new AddCallback5(this)).setVisible(true);
			panel.repaint();
		} else {
			panel.showBusy();
			panel.callbacks.openTab(panel.createItem());
			panel.hideBusy();
		}
	}
}
