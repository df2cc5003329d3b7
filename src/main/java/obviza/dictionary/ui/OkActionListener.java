/*
 * Routes the OK button's action events to the picker dialog's onOkClicked, which checks and stores
 * the selected column.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {

    final EntryPickerDialog owner;

    OkActionListener(EntryPickerDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onOkClicked(event);
    }
}
