/*
 * Passes every action event it receives, event included, straight to the owning ArticlePanel's
 * refreshStock.
 */
package obviza.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener {
    final ArticlePanel owner;

    ForwardingActionListener(ArticlePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.refreshStock(event);
    }
}
