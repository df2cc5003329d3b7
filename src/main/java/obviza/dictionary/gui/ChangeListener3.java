/*
 * Passes Change clicks to NameEditDialog.onChangeClicked, which hands the bound record, row and
 * designation to RecordActions.update.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeListener3 implements ActionListener {
    final NameEditDialog dialog;

    ChangeListener3(NameEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onChangeClicked(evt);
    }
}
