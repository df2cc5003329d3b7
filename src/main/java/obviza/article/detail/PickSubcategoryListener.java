/*
 * Button handler that passes each action event unchanged to onPickSubcategory on the owning
 * ArticleEditDialog.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to {@link ArticleEditDialog#onPickSubcategory}.
 */
class PickSubcategoryListener implements ActionListener {

    /**
     * Dialog that receives every event; it is fixed at construction.
     */
    final ArticleEditDialog owner;

    PickSubcategoryListener(ArticleEditDialog owner) { this.owner = owner; }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onPickSubcategory(e);
    }
}
