/*
 * Routes an action event to ArticlePanel.onSecondDetailAction, so a component in the article panel
 * can trigger that method.
 */
package obviza.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailAction2Listener implements ActionListener {
    final ArticlePanel owner;

    DetailAction2Listener(ArticlePanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onSecondDetailAction(event);
    }
}
