package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends clicks on the cancel button to the dialog's onCancel.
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
        dialog.onCancel(evt);
    }
}
