/*
 * Forwards every action event unchanged to the dialog's onChange method, holding no other state.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {
	final ExpenseEditDialog target;
	CloseActionListener(ExpenseEditDialog target) {
		this.target = target;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		target.onChange(event);
	}
}
