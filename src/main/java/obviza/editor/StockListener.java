/*
 * Passes each action event unchanged to chooseStock on the ItemChooserDialog given at
 * construction.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockListener implements ActionListener {
    final ItemChooserDialog dialog;

    StockListener(ItemChooserDialog chooser) {
        dialog = chooser;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.dialog.chooseStock(actionEvent);
    }
}
