/*
 * Forwards clicks on the search button beside the date fields to TimeSaldoPanel.onSearchAction,
 * which reloads the table.
 */
package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchListener implements ActionListener {

    final TimeSaldoPanel view;

    SearchListener(TimeSaldoPanel view) {
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        view.onSearchAction(e);
    }
}
