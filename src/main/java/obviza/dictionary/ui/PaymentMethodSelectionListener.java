/*
 * bindListeners registers this on the panel table's selection model; valueChanged has an empty
 * body, so selection changes trigger nothing here.
 */
package obviza.dictionary.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PaymentMethodSelectionListener implements ListSelectionListener {

	final PaymentMethodPanel panel;

	PaymentMethodSelectionListener(PaymentMethodPanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {}
}
