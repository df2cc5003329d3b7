/*
 * Relays a Swing button click to the BookingInvoicePanel given at construction. It holds no other
 * state and checks nothing, so every click reaches the panel directly.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to BookingInvoicePanel.openAccountChooser, passing the event unchanged.
 */
class AccountButtonAction implements ActionListener {
    final BookingInvoicePanel panel;

    AccountButtonAction(final BookingInvoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
            panel.openAccountChooser(e);
    }
}
