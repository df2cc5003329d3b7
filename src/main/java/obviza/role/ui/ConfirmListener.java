/*
 * Forwards every action event it receives to onSaveClick of the ItemEditDialog given at
 * construction; the dialog attaches it to its cancel button.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener
{

    final ItemEditDialog dialog;

    ConfirmListener(ItemEditDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        this.dialog.onSaveClick(evt);
    }

}
