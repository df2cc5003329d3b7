/*
 * Forwards every action event unchanged to the panel's onGenerate method, holding no other state.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionListener implements ActionListener {
	final MealAllowancePanel panel;
	SecondaryActionListener(MealAllowancePanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent event) { panel.onGenerate(event); }
}
