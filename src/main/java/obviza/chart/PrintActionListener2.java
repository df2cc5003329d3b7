/*
 * Forwards the print button's action events to the panel's print method, passing the event on.
 */
package obviza.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener2 implements ActionListener {
	final ExpenseTablePanel panel;

	PrintActionListener2(ExpenseTablePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.print(e);
	}
}
