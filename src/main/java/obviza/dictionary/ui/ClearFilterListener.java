/*
 * Lets the refresh button empty the filter field and reload the table through the panel's
 * clearFilter.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener implements ActionListener {

	final PaymentMethodPanel panel;

	ClearFilterListener(PaymentMethodPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.clearFilter(e);
	}
}
