/*
 * Passes each action event it receives to onSave of the CategoryDialog given at construction,
 * which registers it on the save button.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener2 implements ActionListener
{
    final CategoryDialog dialog;

    SaveListener2(CategoryDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onSave(e);
    }
}
