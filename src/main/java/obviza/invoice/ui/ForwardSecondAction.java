/*
 * Button listener that hands each action event unchanged to onStockOutClicked of its
 * PositionPanel.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardSecondAction implements ActionListener {
    final PositionPanel owner;
    ForwardSecondAction(PositionPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onStockOutClicked(e);
        
    }
}
