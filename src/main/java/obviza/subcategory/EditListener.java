/*
 * Forwards each click on the dialog's change button to SubcategoryDialog.onChange, passing the
 * original event along unchanged.
 */
package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener
{
    final SubcategoryDialog dialog;

    EditListener(SubcategoryDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.onChange(evt);
    }
}
