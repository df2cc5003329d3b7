/*
 * Button listener that hands each action event unchanged to onEditClick of the PositionDialog it
 * was built for.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseAction implements ActionListener {
    final PositionDialog owner;
    CloseAction(PositionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onEditClick(e);
    }

}
