/*
 * Button listener bound to one BookingInvoicePanel for its whole life. It adds no logic of its
 * own, so any behaviour change belongs in the panel's employee chooser.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards clicks to BookingInvoicePanel.openEmployeeChooser, passing the event unchanged.
 */
class EmployeeButtonAction implements ActionListener {
    final BookingInvoicePanel panel;

    EmployeeButtonAction(final BookingInvoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
            panel.openEmployeeChooser(e);
    }
}
