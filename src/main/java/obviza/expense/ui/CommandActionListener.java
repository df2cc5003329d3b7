/*
 * Forwards every action event unchanged to the dialog's onPickSubcategory method, holding no other
 * state.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandActionListener implements ActionListener {
	final ExpenseEditDialog target;
	CommandActionListener(ExpenseEditDialog target) {
		this.target = target;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		target.onPickSubcategory(event);
	}
}
