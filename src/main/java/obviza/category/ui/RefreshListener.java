/*
 * Refresh button of SubcategoryPanel: calls clearFilter, which blanks the search field and reloads
 * only the category's rows.
 */
package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
    final SubcategoryPanel owner;

    RefreshListener(SubcategoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.clearFilter(e);
    }
}
