/*
 * Refresh-button handler that delegates to clearFilter, which empties the filter text and reloads
 * the first rowLimit rows.
 */
package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener2 implements ActionListener
{
    final CategoryPanel panel;
    
    RefreshListener2(final CategoryPanel a) {
        this.panel = a;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.panel.clearFilter(actionEvent);
    }
}
