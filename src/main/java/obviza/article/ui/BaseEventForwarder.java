/*
 * Forwards each action event unchanged to the owning FooterPanel2's clearFilter method.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BaseEventForwarder implements ActionListener {
    final FooterPanel2 owner;

    BaseEventForwarder(FooterPanel2 fp) {
        this.owner = fp;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.clearFilter(e);
    }
}
