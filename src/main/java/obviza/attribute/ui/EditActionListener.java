/*
 * Forwards the edit button of DictEntryDialog to onEditClicked, which passes transaction and entry
 * to RecordActions.update.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {

    final DictEntryDialog dialog;

    EditActionListener(DictEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onEditClicked(evt);
    }
}
