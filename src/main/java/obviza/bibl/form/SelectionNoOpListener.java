/*
 * Receives list selection changes on behalf of a LoanPanel and takes no action on any of them.
 */
package obviza.bibl.form;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionNoOpListener implements ListSelectionListener {
    final LoanPanel panel;

    SelectionNoOpListener(LoanPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
