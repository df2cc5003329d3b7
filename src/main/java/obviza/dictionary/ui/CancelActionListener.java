/*
 * Routes button action events to the picker dialog's onCancelClicked, which hides the dialog
 * without setting a selection.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

    final EntryPickerDialog owner;

    CancelActionListener(EntryPickerDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onCancelClicked(event);
    }
}
