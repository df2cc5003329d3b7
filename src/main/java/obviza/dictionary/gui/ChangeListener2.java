/*
 * Forwards clicks of the change button in PriceDialog to onChangeClick, which hands the record to
 * RecordActions.update.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeListener2 implements ActionListener {

    final PriceDialog dialog;

    ChangeListener2(PriceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onChangeClick(evt);
    }
}
