/*
 * Runs on the thread AddInvoiceListener starts while the wait dialog is shown. When
 * host.save(true) succeeds, it saves a new invoice, shows any error and reloads the list. The
 * dialog is hidden and disposed whether or not saving happened.
 */
package obviza.customer.panel;

import obviza.core.AppException;
import obviza.ui2.WaitDialog;

class SaveInvoiceTask implements Runnable {

    final WaitDialog dialog;
    final AddInvoiceListener action;

    SaveInvoiceTask(AddInvoiceListener action, WaitDialog dialog) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void run() {

        if (action.panel.host.save(true)) {
            try {
                // save new invoice
                action.panel.saveInvoice();
            } catch (AppException ae) {
                action.panel.app.showException(ae);
            } catch (Exception e) {
                action.panel.app.showError("Fehler: " + e);
            }
            action.panel.applyFilter(null);
        }
        dialog.setVisible(false);
        dialog.dispose();
    }
}
