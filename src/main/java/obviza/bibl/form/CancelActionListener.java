/*
 * Forwards the cancel button's action event to ItemDialog.onCancel, which hides the dialog only
 * when clearTransaction allows it.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final ItemDialog dialog;

    CancelActionListener(ItemDialog itemDialog1) {
        this.dialog = itemDialog1;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCancel(evt);
    }
}
