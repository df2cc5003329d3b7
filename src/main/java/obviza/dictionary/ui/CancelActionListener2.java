/*
 * Forwards the cancel button's click to DictEntryDialog.onCancel, which decides whether the dialog
 * really closes.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener2 implements ActionListener {
    final DictEntryDialog dialog;

    CancelActionListener2(DictEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.dialog.onCancel(evt);
    }
}
