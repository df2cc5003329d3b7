package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class InfoListener implements ActionListener {
	final JTable table;
	final CustomerListPanel panel;

	InfoListener(CustomerListPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Offers the current row limit. Whatever the dialog returns, InfoCallback reloads with -1.
		new LimitDialog(panel.context, new InfoCallback(this), panel.rowLimit).setVisible(true);
		panel.repaint();
	}
}
