/*
 * Forwards the catalog button's action to ArticleSourceDialog.onCatalog, which stores choice 3 and
 * hides the dialog.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CatalogListener
implements ActionListener {

    final ArticleSourceDialog dialog;

    CatalogListener(ArticleSourceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCatalog(evt);
    }
}
