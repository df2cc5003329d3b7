/*
 * Forwards the action event unchanged to the owning ArticleDialog's onFinish method.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener3 implements ActionListener {
    final ArticleDialog dialog;
    CancelListener3(ArticleDialog dialog) { this.dialog=dialog; }
    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.onFinish(e);
    }
}
