package obviza.ui.items;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Row-limit info button: offers the row limit; whatever the dialog returns, all rows are reloaded.
 */
class InfoListener implements ActionListener {

	final JTable table;
	final UnitPanel panel;

	InfoListener(final UnitPanel panel, final JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		new LimitDialog(this.panel.appContext, result -> {
			this.panel.reloadPage(null, -1);
			this.table.requestFocus();
		}, UnitPanel.rowLimit).setVisible(true);
		this.panel.repaint();
	}

}
