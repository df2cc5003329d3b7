/*
 * Button listener that hands each action event unchanged to onNewCategory of its PositionDialog.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAction implements ActionListener {
    final PositionDialog owner;
    SaveAction(PositionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onNewCategory(e);
    }

}
