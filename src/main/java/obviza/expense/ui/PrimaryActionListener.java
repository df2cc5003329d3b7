/*
 * Forwards every action event unchanged to the panel's onAdd method, holding no other state.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryActionListener implements ActionListener {
	final MealAllowancePanel panel;
	PrimaryActionListener(MealAllowancePanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent event) { panel.onAdd(event); }
}
