/*
 * Forwards the cancel button of DictEntryDialog to onCancelClicked, which hides the dialog only
 * when the record transaction could be cleared.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener2 implements ActionListener {

    final DictEntryDialog dialog;

    CancelActionListener2(DictEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCancelClicked(evt);
    }
}
