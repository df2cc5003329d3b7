/*
 * Action listener that forwards every action event, unchanged, to onEdit on the ArticleDialog
 * given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PositionActionListener implements ActionListener {
    final ArticleDialog dialog;

    PositionActionListener(ArticleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.onEdit(event);
    }
}
