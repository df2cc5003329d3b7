/*
 * Forwards an action event to EditDialog2.onSave. EditDialog2 attaches it to its save button, so
 * pressing that button saves the entry.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2 implements ActionListener {

    final EditDialog2 dialog;

    CancelListener2(EditDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.onSave(e);
    }
}
