/*
 * Passes the add-property button's action event straight to CategoryDialog.onAddProperty, so the
 * handling logic stays in the dialog.
 */
package obviza.category.ui2;

import java.awt.event.ActionListener;

class AddPropertyForwarder implements ActionListener
{
    final CategoryDialog target;
    AddPropertyForwarder(CategoryDialog target)
    {
        this.target = target;
    }
    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt)     
    {
        target.onAddProperty(evt);
    }
}
