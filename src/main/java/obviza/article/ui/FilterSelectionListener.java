/*
 * List selection listener holding a BankAccountEditor; its valueChanged body is empty, so
 * selection changes cause nothing here.
 */
package obviza.article.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FilterSelectionListener implements ListSelectionListener {
    final BankAccountEditor owner;
    FilterSelectionListener(BankAccountEditor owner) { this.owner=owner; }
    @Override
    public void valueChanged(final ListSelectionEvent e) {
    }
}
