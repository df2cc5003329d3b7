/*
 * Forwards the action event unchanged to the owning ArticleDialog's onOkClicked method.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener3 implements ActionListener {
    final ArticleDialog dialog;
    SaveListener3(ArticleDialog dialog) { this.dialog=dialog; }
    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.onOkClicked(e);
    }
}
