/*
 * Button listener that hands each action event unchanged to onCancelClick of the PositionDialog it
 * was built for.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDialogAction implements ActionListener {
    final PositionDialog owner;
    OpenDialogAction(PositionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onCancelClick(e);
    }

}
