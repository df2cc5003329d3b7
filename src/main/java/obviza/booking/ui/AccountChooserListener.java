/*
 * Forwards clicks on the panel's account chooser button to TimeSaldoPanel.openAccountChooser and
 * passes the event along.
 */
package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccountChooserListener implements ActionListener {

    final TimeSaldoPanel view;

    AccountChooserListener(TimeSaldoPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.openAccountChooser(e);
    }
}
