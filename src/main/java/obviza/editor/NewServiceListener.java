/*
 * Passes each action event unchanged to chooseNewService on the ItemChooserDialog given at
 * construction.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewServiceListener implements ActionListener {
    final ItemChooserDialog dialog;

    NewServiceListener(ItemChooserDialog chooser) {
        dialog = chooser;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.dialog.chooseNewService(actionEvent);
    }
}
