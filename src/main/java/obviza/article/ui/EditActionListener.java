/*
 * Forwards clicks on the dialog's edit button to ItemEditDialog.onEdit, which passes the record to
 * RecordActions.update.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {
    final ItemEditDialog dialog;

    EditActionListener(ItemEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onEdit(evt);
    }
}
