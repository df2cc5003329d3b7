/*
 * Wired to the refresh button in SubcategoryPanel.initComponents. Each click goes through
 * accessClearFilter, which empties the filter field and reruns the category filter.
 */
package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener
{
    final SubcategoryPanel owner;

    RefreshActionListener(SubcategoryPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        SubcategoryPanel.accessClearFilter(owner, e);
    }
}
