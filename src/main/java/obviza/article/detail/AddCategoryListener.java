/*
 * Button handler that passes each action event unchanged to onAddCategory on the owning
 * ArticleEditDialog.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to {@link ArticleEditDialog#onAddCategory}.
 */
class AddCategoryListener implements ActionListener {

    /**
     * Dialog that receives every event; it is fixed at construction.
     */
    final ArticleEditDialog owner;

    AddCategoryListener(ArticleEditDialog owner) { this.owner = owner; }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onAddCategory(e);
    }
}
