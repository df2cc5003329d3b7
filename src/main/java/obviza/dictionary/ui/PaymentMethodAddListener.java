/*
 * Starts a new payment method from panel.createItem. Without a bound handler it shows a
 * PaymentMethodDialog whose result goes to PaymentMethodAddCallback; otherwise it opens the item
 * in a tab with the busy cursor shown meanwhile.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class PaymentMethodAddListener implements ActionListener {

	final JTable table;

	final PaymentMethodPanel panel;

	PaymentMethodAddListener(PaymentMethodPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.handler == null) {
			new PaymentMethodDialog(panel.translator, PaymentMethodPanel.dictionaryName, panel.createItem(), new PaymentMethodAddCallback(this)).setVisible(true);
			panel.repaint();
		} else {
			panel.showBusy();
			panel.handler.openTab(panel.createItem());
			panel.hideBusy();
		}
	}
}
