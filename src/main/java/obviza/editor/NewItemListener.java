/*
 * Passes each action event unchanged to chooseNewItem on the ItemChooserDialog given at
 * construction.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewItemListener implements ActionListener {
    final ItemChooserDialog dialog;

    NewItemListener(ItemChooserDialog chooser) {
        dialog = chooser;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.dialog.chooseNewItem(actionEvent);
    }
}
