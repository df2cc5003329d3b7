/*
 * Forwards clicks on the panel's refresh button to TimeSaldoPanel.onRefreshAction, which rebuilds
 * the filters and reloads.
 */
package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener {

    final TimeSaldoPanel view;

    ReloadListener(TimeSaldoPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onRefreshAction(e);
    }
}
