package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards save button clicks to onApplyClick, which saves and closes.
 */
class SaveListener4 implements ActionListener
{

    final ItemEditDialog dialog;

    SaveListener4(ItemEditDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        this.dialog.onApplyClick(evt);
    }

}
