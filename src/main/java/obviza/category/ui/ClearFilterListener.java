/*
 * Forwards each action event unchanged to resetFilter on the CategoryPanel3 given to its
 * constructor.
 */
package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener implements ActionListener {
    final CategoryPanel3 owner;

    ClearFilterListener(CategoryPanel3 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.resetFilter(e);
    }
}
