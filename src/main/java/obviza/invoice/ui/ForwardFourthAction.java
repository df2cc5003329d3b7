/*
 * Keeps the CustomerPanel passed at construction in a final field, so each instance only ever
 * serves that one panel.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to owner.openCategoryChooser unchanged.
 */
class ForwardFourthAction implements ActionListener {
    final CustomerPanel owner;
    ForwardFourthAction(CustomerPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        owner.openCategoryChooser(e);
        
    }
}
