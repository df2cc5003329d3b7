/*
 * CategoryPanel registers this on the table's selection model; its valueChanged body is empty, so
 * selection changes trigger nothing here.
 */
package obviza.category.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener implements ListSelectionListener
{
    final CategoryPanel panel;
    
    RowSelectionListener(final CategoryPanel a) {
        this.panel = a;
    }
    
    @Override
    public void valueChanged(final ListSelectionEvent e) {
    }
}
