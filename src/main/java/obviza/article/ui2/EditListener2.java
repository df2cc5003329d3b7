/*
 * Forwards the edit button's action to ArticleReceiptDialog.onEdit, which renames the selected
 * warehouse node through the TreeController when one exists.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener2
implements ActionListener {

    final ArticleReceiptDialog dialog;

    EditListener2(ArticleReceiptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onEdit(evt);
    }
}
