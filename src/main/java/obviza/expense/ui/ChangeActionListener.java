/*
 * Forwards every action event unchanged to the dialog's onPickVatRate method.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeActionListener implements ActionListener {
	final ExpenseEditDialog target;
	ChangeActionListener(ExpenseEditDialog target) {
		this.target = target;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		target.onPickVatRate(event);
	}
}
