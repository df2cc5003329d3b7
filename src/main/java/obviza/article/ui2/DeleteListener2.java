/*
 * Forwards the delete button's action to ArticleReceiptDialog.onDelete, which deletes the selected
 * node through the TreeController when one exists.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteListener2
implements ActionListener {

    final ArticleReceiptDialog dialog;

    DeleteListener2(ArticleReceiptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onDelete(evt);
    }
}
