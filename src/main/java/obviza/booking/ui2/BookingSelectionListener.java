/*
 * Selection listener that TimeBookingPanel registers on its table; valueChanged is empty, so
 * selection changes trigger nothing here.
 */
package obviza.booking.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BookingSelectionListener implements ListSelectionListener {
    final TimeBookingPanel owner;

    BookingSelectionListener(TimeBookingPanel panel) {
        this.owner = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
    }
}
