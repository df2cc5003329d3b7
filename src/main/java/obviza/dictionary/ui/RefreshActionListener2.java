/*
 * Sends the refresh button's events to clearFilter, which empties the keyword field and reloads
 * the panel's table without a filter.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener2 implements ActionListener {

    final DocumentTextPanel owner;

    RefreshActionListener2(DocumentTextPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.clearFilter(event);
    }
}
