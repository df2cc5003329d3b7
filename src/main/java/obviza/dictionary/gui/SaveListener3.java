package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends save button clicks to onSave, which saves through applyChanges.
 */
class SaveListener3 implements ActionListener {

    final PriceDialog dialog;

    SaveListener3(PriceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onSave(evt);
    }
}
