/*
 * Forwards the new-item button's action to ArticleSourceDialog.onNewItem, which stores choice 4
 * and hides the source dialog.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewItemListener
implements ActionListener {

    final ArticleSourceDialog dialog;

    NewItemListener(ArticleSourceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onNewItem(evt);
    }
}
