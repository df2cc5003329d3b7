/*
 * Passes each action event it receives to onChange of the CategoryDialog given at construction,
 * which registers it on the change button.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeListener2 implements ActionListener
{
    final CategoryDialog dialog;

    ChangeListener2(CategoryDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onChange(e);
    }
}
