/*
 * Forwards an edit button click to its dialog's onEdit handler and passes the event through
 * unchanged.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener {
    final DesignationDialog dialog;

    EditListener(DesignationDialog designationDialog) {
        this.dialog = designationDialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.dialog.onEdit(evt);
    }
}
