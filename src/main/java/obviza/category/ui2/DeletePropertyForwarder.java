/*
 * Passes the delete-property button's action event to CategoryDialog.onDeleteProperty, which holds
 * the actual handling.
 */
package obviza.category.ui2;

import java.awt.event.ActionListener;

class DeletePropertyForwarder implements ActionListener
{
    final CategoryDialog target;
    DeletePropertyForwarder(CategoryDialog target)
    {
        this.target = target;
    }
    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt)     
    {
        target.onDeleteProperty(evt);
    }
}
