package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to the dialog's removeButtonActionPerformed, passing the event on unchanged.
 */
class RemoveActionForwarder implements ActionListener {
    final CategoryDialog2 target;
    
    RemoveActionForwarder(CategoryDialog2 target) {
        this.target = target;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        target.removeButtonActionPerformed(event);
    }
}
