/*
 * Routes an action event to ArticlePanel.openCategoryPicker, so a component in the article panel
 * can trigger that method.
 */
package obviza.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailDiscardListener implements ActionListener {
    final ArticlePanel owner;

    DetailDiscardListener(ArticlePanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.openCategoryPicker(event);
    }
}
