/*
 * Action listener that forwards every action event, unchanged, to onNumberBrowse on the
 * ArticleDialog given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {
    final ArticleDialog dialog;

    ClearActionListener(ArticleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.onNumberBrowse(event);
    }
}
