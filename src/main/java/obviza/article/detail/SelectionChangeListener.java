package obviza.article.detail;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Table selection listener; selection changes are ignored.
 */
class SelectionChangeListener implements ListSelectionListener {
    
        SelectionChangeListener(StockMovementPanel panel) {
            this.owner = panel;
        }
        
        final StockMovementPanel owner;
    
    @Override
        public void valueChanged(ListSelectionEvent evt) {
            // Nothing to do
        }
    }
