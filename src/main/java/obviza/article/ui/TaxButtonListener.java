/*
 * Forwards the action event unchanged to the owning ArticleDialog's onPickTaxRate method.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TaxButtonListener implements ActionListener {
    final ArticleDialog dialog;
    TaxButtonListener(ArticleDialog dialog) { this.dialog=dialog; }
    @Override
    public void actionPerformed(final ActionEvent e) {
        dialog.onPickTaxRate(e);
    }
}
