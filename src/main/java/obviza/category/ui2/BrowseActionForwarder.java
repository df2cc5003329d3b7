/*
 * Passes a button's action event to CategoryDialog.onBrowse, so the dialog decides what browsing
 * does.
 */
package obviza.category.ui2;

import java.awt.event.ActionListener;

class BrowseActionForwarder implements ActionListener
{
    final CategoryDialog target;
    BrowseActionForwarder(CategoryDialog target)
    {
        this.target = target;
    }
    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) 
    {
        target.onBrowse(evt);
    }
}
