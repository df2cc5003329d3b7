/*
 * Action listener that forwards every action event, unchanged, to onCancel on the ArticleDialog
 * given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdjustActionListener implements ActionListener {
    final ArticleDialog dialog;

    AdjustActionListener(ArticleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.onCancel(event);
    }
}
