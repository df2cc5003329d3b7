/*
 * Sends each refresh-button click through NumberingPanel.forwardRefresh to the panel's private
 * handler, which rebuilds the table from the settings.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonListener2 implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent evt) {
			NumberingPanel.forwardRefresh(panel, evt);
		}

		final NumberingPanel panel;

		RefreshButtonListener2(NumberingPanel numberingPanel) {
			panel = numberingPanel;
		}
	}
