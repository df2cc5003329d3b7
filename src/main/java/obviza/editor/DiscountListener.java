/*
 * Passes each action event unchanged to chooseDiscount on the ItemChooserDialog given at
 * construction.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiscountListener implements ActionListener {
    final ItemChooserDialog dialog;

    DiscountListener(ItemChooserDialog chooser) {
        dialog = chooser;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.dialog.chooseDiscount(actionEvent);
    }
}
