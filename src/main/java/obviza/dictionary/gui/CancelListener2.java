/*
 * Forwards a cancel button click to its dialog's onCancel handler and passes the event through
 * unchanged.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2 implements ActionListener {
    final DesignationDialog dialog;

    CancelListener2(DesignationDialog designationDialog) {
        this.dialog = designationDialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.dialog.onCancel(evt);
    }
}
