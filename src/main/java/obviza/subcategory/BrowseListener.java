/*
 * Forwards each click on the dialog's browse button to SubcategoryDialog.onBrowse, passing the
 * event through unchanged.
 */
package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseListener implements ActionListener
{
    final SubcategoryDialog dialog;

    BrowseListener(SubcategoryDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        dialog.onBrowse(evt);
    }
}
