package obviza.expense.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registered on the table's selection model in registerListeners.
 */
class TableSelectionListener
implements ListSelectionListener {
    final CostCenterPanel panel;

    TableSelectionListener(CostCenterPanel panel){
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }

}
