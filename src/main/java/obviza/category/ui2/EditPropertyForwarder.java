/*
 * Passes the edit button's action event to CategoryDialog.onEdit, so the editing logic stays in
 * the dialog.
 */
package obviza.category.ui2;

import java.awt.event.ActionListener;

class EditPropertyForwarder implements ActionListener
{
    final CategoryDialog target;
    EditPropertyForwarder(CategoryDialog target)
    {
        this.target = target;
    }
    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt)     
    {
        target.onEdit(evt);
    }
}
