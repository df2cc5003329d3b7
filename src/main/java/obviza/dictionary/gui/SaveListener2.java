/*
 * Forwards a save button click to its dialog's onSave handler and passes the event through
 * unchanged.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener2 implements ActionListener {
    final DesignationDialog dialog;

    SaveListener2(DesignationDialog designationDialog) {
        this.dialog = designationDialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.dialog.onSave(evt);
    }
}
