/*
 * Listens to selection changes of the panel's table and is registered in installListeners;
 * valueChanged does nothing with the events it receives.
 */
package obviza.category.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {
    final SubcategoryPanel panel;
    
    TableSelectionListener(SubcategoryPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void valueChanged(ListSelectionEvent event) {
    }
}
