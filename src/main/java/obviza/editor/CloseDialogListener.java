/*
 * Passes each action event unchanged to closeDialog on the ItemChooserDialog given at
 * construction.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {
    final ItemChooserDialog dialog;

    CloseDialogListener(ItemChooserDialog chooser) {
        dialog = chooser;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.dialog.closeDialog(actionEvent);
    }
}
