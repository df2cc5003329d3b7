/*
 * Button listener that hands each action event unchanged to onClearClicked of its PositionPanel.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardFirstAction implements ActionListener {
    final PositionPanel owner;
    ForwardFirstAction(PositionPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onClearClicked(e);
        
    }
}
