/*
 * Selection listener that StateListPanel registers on its table's selection model; it keeps a
 * reference to that panel.
 */
package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionHandler implements ListSelectionListener {

    final StateListPanel panel;

    RowSelectionHandler(StateListPanel owner) {
      this.panel = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
           
    }
    
}
