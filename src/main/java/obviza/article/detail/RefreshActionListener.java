/*
 * Refresh-button handler: it empties the panel's filter field and reloads the table unfiltered
 * through clearFilter.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
    
        RefreshActionListener(StockMovementPanel panel) {
            this.owner = panel;
        }
        
        final StockMovementPanel owner;
    
        @Override
        public void actionPerformed(ActionEvent evt) {
            owner.clearFilter(evt);
        }
    }
