/*
 * Forwards the action event unchanged to the owning ArticleDialog's onPickCategory method.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryButtonListener implements ActionListener {
    final ArticleDialog dialog;
    CategoryButtonListener(ArticleDialog dialog) { this.dialog=dialog; }
    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.onPickCategory(e);
    }
}
