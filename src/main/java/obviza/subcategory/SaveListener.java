package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends clicks on the save button to the dialog's onSave.
 */
class SaveListener implements ActionListener
{
    final SubcategoryDialog dialog;

    SaveListener(SubcategoryDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.onSave(evt);
    }
}
