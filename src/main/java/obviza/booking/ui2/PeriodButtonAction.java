/*
 * Relays a button click to the BookingInvoicePanel fixed at construction. It keeps no state and
 * checks nothing before calling the panel.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to BookingInvoicePanel.onSearch, passing the event unchanged.
 */
class PeriodButtonAction implements ActionListener {
    final BookingInvoicePanel panel;

    PeriodButtonAction(final BookingInvoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
            panel.onSearch(e);
    }
}
