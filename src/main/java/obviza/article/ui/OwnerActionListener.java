/*
 * Passes each action event to the owner's clearFilter.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener implements ActionListener {
    final BankAccountEditor owner;

    OwnerActionListener(BankAccountEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.clearFilter(e);
    }
}
