/*
 * Forwards the action event unchanged to the owning ArticleDialog's onSaveClicked method.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener2 implements ActionListener {
    final ArticleDialog dialog;
    EditListener2(ArticleDialog dialog) { this.dialog=dialog; }
    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.onSaveClicked(e);
    }
}
