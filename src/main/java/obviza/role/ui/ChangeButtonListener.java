/*
 * Forwards every action event it receives to onChangeClick of the ItemEditDialog given at
 * construction; the dialog attaches it to its change button.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeButtonListener implements ActionListener
{

    final ItemEditDialog dialog;

    ChangeButtonListener(ItemEditDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        this.dialog.onChangeClick(evt);
    }

}
