/*
 * Button listener bound to one BookingInvoicePanel for its whole life. It keeps no state and
 * performs no checks, so the panel's status chooser decides everything.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to BookingInvoicePanel.openStatusChooser, passing the event unchanged.
 */
class SettingsButtonAction implements ActionListener {
    final BookingInvoicePanel panel;

    SettingsButtonAction(final BookingInvoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
            panel.openStatusChooser(e);
    }
}
