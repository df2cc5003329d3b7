/*
 * Button listener that hands each action event unchanged to onScanClicked of its PositionPanel.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardThirdAction implements ActionListener {
    final PositionPanel owner;
    ForwardThirdAction(PositionPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onScanClicked(e);
        
    }
}
