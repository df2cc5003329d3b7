package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends clicks on the cancel button to the dialog's saveAndClose.
 */
class CancelListener implements ActionListener
{
    final SubcategoryDialog dialog;

    CancelListener(SubcategoryDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.saveAndClose(evt);
    }
}
