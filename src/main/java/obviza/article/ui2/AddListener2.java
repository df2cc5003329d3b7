/*
 * Forwards clicks on the receipt dialog's add button to ArticleReceiptDialog.onAdd, which adds a
 * node through the warehouse TreeController.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddListener2
implements ActionListener {

    final ArticleReceiptDialog dialog;

    AddListener2(ArticleReceiptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onAdd(evt);
    }
}
