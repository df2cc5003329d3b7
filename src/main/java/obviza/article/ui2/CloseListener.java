/*
 * Forwards the close button's action to ArticleReceiptDialog.hideDialog, which hides the modal
 * receipt dialog without disposing it.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener
implements ActionListener {

    final ArticleReceiptDialog dialog;

    CloseListener(ArticleReceiptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.hideDialog(evt);
    }
}
