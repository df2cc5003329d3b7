package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obviza.ui2.LimitDialog;

/**
 * Opens the LimitDialog with CountryEditor.message and reloads through SelectDialogCallback.
 */
class SelectDialogListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			new LimitDialog(outer.context, new SelectDialogCallback(this), CountryEditor.message)
					.setVisible(true);
             // The repaint runs once setVisible returns.
             outer.repaint();
		}

		final javax.swing.JTable table;
		final CountryEditor outer;

		SelectDialogListener(CountryEditor editor, javax.swing.JTable rowTable) {
			outer = editor;
			table = rowTable;
		}
	}
