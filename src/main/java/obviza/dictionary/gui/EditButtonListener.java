/*
 * Forwards each click of the numbering panel's edit button to NumberingPanel.onEdit, which opens
 * the numbering dialog for the single selected row.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditButtonListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent evt) {
			panel.onEdit(evt);
		}

		final NumberingPanel panel;

		EditButtonListener(NumberingPanel numberingPanel) {
			panel = numberingPanel;
		}
	}
