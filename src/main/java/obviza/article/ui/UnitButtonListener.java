/*
 * Adapts the dialog to AWT's ActionListener, passing each action event, unchanged, to the dialog's
 * onPickUnit method.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UnitButtonListener implements ActionListener {
    final ArticleDialog dialog;
    UnitButtonListener(ArticleDialog dialog) { this.dialog=dialog; }
    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.onPickUnit(e);
    }
}
