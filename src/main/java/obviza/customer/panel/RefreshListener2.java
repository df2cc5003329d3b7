/*
 * Refresh button handler; it clears the filter text and reloads all rows via onResetFilter.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener2 implements ActionListener {
	final CustomerListPanel panel;

	RefreshListener2(CustomerListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onResetFilter(evt);
	}
}
