/*
 * Relays an action event unchanged to TravelExpensePanel.onSecondaryAction, so whatever component
 * it is attached to triggers that handler.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryTabAction implements ActionListener {
	final TravelExpensePanel panel;

	SecondaryTabAction(TravelExpensePanel TravelExpensePanel) {
		panel = TravelExpensePanel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onSecondaryAction(evt);
	}
}
