/*
 * Button listener that hands each action event unchanged to onSaveClick of the PositionDialog it
 * was built for.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowTableAction implements ActionListener {
    final PositionDialog owner;
    ShowTableAction(PositionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        owner.onSaveClick(e);
        
    }

}
