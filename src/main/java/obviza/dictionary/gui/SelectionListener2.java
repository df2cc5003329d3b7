/*
 * Selection listener attached to the numbering table that ignores every change, so selecting rows
 * by itself triggers nothing.
 */
package obviza.dictionary.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener2 implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent e) {
		}

		final NumberingPanel panel;

		SelectionListener2(NumberingPanel numberingPanel) {
			panel = numberingPanel;
		}
	}
