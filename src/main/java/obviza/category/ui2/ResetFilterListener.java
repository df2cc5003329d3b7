/*
 * Refresh button handler: hands the event to the panel's resetFilter, which refills the
 * categories, clears the text filter and reloads the table.
 */
package obviza.category.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFilterListener implements ActionListener {
    final SubcategoryPanel panel;
    
    ResetFilterListener(SubcategoryPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        panel.resetFilter(event);
    }
}
