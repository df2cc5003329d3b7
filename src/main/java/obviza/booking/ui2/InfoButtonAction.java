/*
 * Button listener bound to one BookingInvoicePanel for its whole life. It keeps no state and
 * performs no checks before handing the click to the panel.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to BookingInvoicePanel.onCreateInvoiceClicked, passing the event unchanged.
 */
class InfoButtonAction implements ActionListener {
    final BookingInvoicePanel panel;

    InfoButtonAction(final BookingInvoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
            panel.onCreateInvoiceClicked(e);
    }
}
