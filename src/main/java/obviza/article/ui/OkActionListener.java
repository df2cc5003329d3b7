/*
 * Forwards clicks on the save button to ItemEditDialog.onOk, which stores the form through
 * saveAndClose.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener implements ActionListener {
    final ItemEditDialog dialog;

    OkActionListener(ItemEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onOk(evt);
    }
}
