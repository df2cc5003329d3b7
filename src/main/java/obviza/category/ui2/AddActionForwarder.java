package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the dialog's addButtonActionPerformed, passing the event on unchanged.
 */
class AddActionForwarder implements ActionListener {
    final CategoryDialog2 target;
    
    AddActionForwarder(CategoryDialog2 target) {
        this.target = target;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        target.addButtonActionPerformed(event);
    }
}
