/*
 * Button listener that builds a new dialog and callback on every click. The callback reaches the
 * panel and the table through this action's fields, which are final and set once.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog preset with BookingInvoicePanel's row limit. The result is handled by
 * ShowDialogCallback.
 */
class ShowDialogAction implements ActionListener {
    final BookingInvoicePanel panel;
    final JTable table;

    ShowDialogAction(final BookingInvoicePanel panel, final JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
            LimitDialog dlg = new LimitDialog(
            panel.context, new ShowDialogCallback(this), panel.rowLimit);
                    dlg.setVisible(true);
                    panel.repaint();
    }
}
