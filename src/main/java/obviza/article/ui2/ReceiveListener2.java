/*
 * Forwards the receive button's action to ArticleReceiptDialog.onReceive, which books the chosen
 * positions and shows any AppException raised while doing so.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiveListener2
implements ActionListener {

    final ArticleReceiptDialog dialog;

    ReceiveListener2(ArticleReceiptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onReceive(evt);
    }
}
