/*
 * Action listener that forwards every action event, unchanged, to onSave on the ArticleDialog
 * given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArticleActionListener implements ActionListener {
    final ArticleDialog dialog;

    ArticleActionListener(ArticleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.onSave(event);
    }
}
