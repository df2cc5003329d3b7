/*
 * Selection listener for TimeAccountPanel2's table. It is attached in registerListeners and holds
 * that panel from construction.
 */
package obviza.booking.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener3 implements ListSelectionListener {
    final TimeAccountPanel2 panel;

    SelectionListener3(final TimeAccountPanel2 panel) {
         this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent semEv) {
    }

}
