/*
 * Action listener that forwards every action event, unchanged, to onCategoryBrowse on the
 * ArticleDialog given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemActionListener implements ActionListener {
    final ArticleDialog dialog;

    ItemActionListener(ArticleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.onCategoryBrowse(event);
    }
}
