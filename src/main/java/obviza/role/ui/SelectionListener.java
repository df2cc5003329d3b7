/*
 * Selection listener that StudioPanel.bindListeners registers on its table's selection model; it
 * keeps a reference to that panel.
 */
package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {
    final StudioPanel panel;


	SelectionListener(StudioPanel panel) {
        this.panel = panel;
    }

    @Override
	public void valueChanged(ListSelectionEvent event) {
    }
}
