/*
 * Refresh button listener of CategoryPanel: calls clearFilter, which empties the filter text and
 * reloads all rows.
 */
package obviza.category.ui2;

import java.awt.event.ActionListener;

class ClearFilterListener2 implements ActionListener
{
    final CategoryPanel panel;
    
    ClearFilterListener2(CategoryPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt)     
    {
        this.panel.clearFilter(evt);
    }    
}
