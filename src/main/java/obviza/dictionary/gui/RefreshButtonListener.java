/*
 * Turns a refresh-button click into CountryPanel.resetFilter, which empties the filter field and
 * reloads the table without a condition.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonListener implements ActionListener {
	final CountryPanel panel;
	RefreshButtonListener(CountryPanel panel){
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		CountryPanel.resetFilter(panel, evt);
	}
}
