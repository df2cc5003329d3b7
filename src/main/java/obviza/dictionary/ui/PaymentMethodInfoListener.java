/*
 * Opens a LimitDialog from the info button, which refresh makes visible when the model reports
 * that its row limit was reached. The panel is repainted after setVisible returns.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class PaymentMethodInfoListener implements ActionListener {

	final JTable table;

	final PaymentMethodPanel panel;

	PaymentMethodInfoListener(PaymentMethodPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog receives rowLimit, and its result reloads the table through
		// InfoResultCallback.
		final LimitDialog dialog = new LimitDialog(panel.translator, new InfoResultCallback(this), PaymentMethodPanel.rowLimit);
		dialog.setVisible(true);
		panel.repaint();
	}
}
