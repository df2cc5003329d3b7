/*
 * Passes each action event it receives to onCancel of the CategoryDialog given at construction,
 * which registers it on the cancel button.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2 implements ActionListener
{
    final CategoryDialog dialog;

    CancelListener2(CategoryDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onCancel(e);
    }
}
