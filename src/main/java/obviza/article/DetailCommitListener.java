/*
 * Routes an action event to ArticlePanel.openItemPicker, so a component in the article panel can
 * trigger that method.
 */
package obviza.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailCommitListener implements ActionListener {
    final ArticlePanel owner;

    DetailCommitListener(ArticlePanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.openItemPicker(event);
    }
}
