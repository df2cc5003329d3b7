/*
 * Forwards the save button of DictEntryDialog to onSaveClicked, which commits the entry and hides
 * the dialog once saving succeeds.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener2 implements ActionListener {

    final DictEntryDialog dialog;

    SaveActionListener2(DictEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onSaveClicked(evt);
    }
}
