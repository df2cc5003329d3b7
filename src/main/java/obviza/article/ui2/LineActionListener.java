/*
 * Action listener that forwards every action event, unchanged, to onSubcategoryBrowseDialog on the
 * ArticleDialog given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LineActionListener implements ActionListener {
    final ArticleDialog dialog;

    LineActionListener(ArticleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.onSubcategoryBrowseDialog(event);
    }
}
