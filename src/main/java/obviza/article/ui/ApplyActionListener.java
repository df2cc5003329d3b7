/*
 * Forwards clicks on the dialog's cancel button to ItemEditDialog.onApply; initComponents attaches
 * it to that button.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {
    final ItemEditDialog dialog;

    ApplyActionListener(ItemEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onApply(evt);
    }
}
