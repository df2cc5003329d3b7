/*
 * Relays an action event unchanged to TravelExpensePanel.onPrimaryAction, so whatever component it
 * is attached to triggers that handler.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryTabAction implements ActionListener {
	final TravelExpensePanel panel;

	PrimaryTabAction(TravelExpensePanel TravelExpensePanel) {
		panel = TravelExpensePanel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onPrimaryAction(evt);
	}
}
