/*
 * Forwards the change button's action event to PriorityEditDialog.onChange, which hands the open
 * transaction and entry to RecordActions.update.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeActionListener implements ActionListener {

    final PriorityEditDialog dialog;

    ChangeActionListener(PriorityEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.onChange(e);
    }
}
