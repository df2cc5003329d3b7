/*
 * Button listener that hands each action event unchanged to onSearchClick of its PositionDialog.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchAction implements ActionListener {
    final PositionDialog owner;
    SearchAction(PositionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onSearchClick(e);
    }

}
