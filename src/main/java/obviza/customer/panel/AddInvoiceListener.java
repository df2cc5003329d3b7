package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obviza.ui2.WaitDialog;

/**
 * Add button. With no controller it saves the customer and then a new invoice in the background.
 * With a controller it passes a blank record to the controller instead.
 */
class AddInvoiceListener implements ActionListener {

    final InvoicePanel panel;

    AddInvoiceListener(InvoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        // without controller: save a new invoice directly
        if (panel.controller == null) {

            // save in background while the wait dialog is shown
            WaitDialog dlg = WaitDialog.getInstance();
            // The task starts before setVisible, because setVisible may block until the task hides
            // the dialog.
            new Thread(new SaveInvoiceTask(this, dlg)).start();
            dlg.setVisible(true);
        } else {
            // let the controller handle the new record
            panel.showBusy();
            // The busy cursor is shown while the controller handles the new blank record.
            panel.controller.openTab(panel.createInvoice());
            panel.hideBusy();
        }
    }
}
