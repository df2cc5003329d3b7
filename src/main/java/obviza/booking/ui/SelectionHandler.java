/*
 * Listens to row selection changes of the TimeSaldoPanel table; registerListeners attaches it to
 * the table's selection model.
 */
package obviza.booking.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionHandler implements ListSelectionListener {

    final TimeSaldoPanel view;

    SelectionHandler(TimeSaldoPanel view) {
        this.view = view;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
