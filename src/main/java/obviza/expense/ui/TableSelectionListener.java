/*
 * Listener that keeps the panel it was created for; registerListeners adds it to the selection
 * model of the CostCenterPanel table.
 */
package obviza.expense.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener
implements ListSelectionListener {
    final javax.swing.JPanel panel;

    TableSelectionListener(javax.swing.JPanel panel){
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }

}
