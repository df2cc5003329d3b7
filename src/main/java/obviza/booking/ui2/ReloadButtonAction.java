/*
 * Forwards each click to BookingInvoicePanel.onReloadClicked with the event unchanged. The panel
 * is fixed at construction.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadButtonAction implements ActionListener {
    final BookingInvoicePanel panel;

    ReloadButtonAction(final BookingInvoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
            panel.onReloadClicked(e);
    }
}
