/*
 * Forwards the action event unchanged to the owning ArticleDialog's onPickSubcategory method.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubcategoryButtonListener implements ActionListener {
    final ArticleDialog dialog;
    SubcategoryButtonListener(ArticleDialog dialog) { this.dialog=dialog; }
    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.onPickSubcategory(e);
    }
}
