/*
 * Button handler that passes each action event unchanged to onEditClicked on the owning
 * ArticleEditDialog.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to {@link ArticleEditDialog#onEditClicked}.
 */
class EditClickListener implements ActionListener {

    /**
     * Dialog that receives every event; it is fixed at construction.
     */
    final ArticleEditDialog owner;

    EditClickListener(ArticleEditDialog owner) { this.owner = owner; }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onEditClicked(e);
    }
}
