package obviza.category.ui4;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registered on the panel table's selection model; holds the panel it serves.
 */
class TableSelectionListener2 implements ListSelectionListener {
    final BookCoverPanel panel;

    TableSelectionListener2(BookCoverPanel panel) {
            this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
    }
}
