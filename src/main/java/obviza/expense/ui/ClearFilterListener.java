/*
 * Forwards refresh-button clicks to CostCenterPanel.onClearFilter, which empties the filter field
 * and reloads the table unfiltered.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener
implements ActionListener {

    final CostCenterPanel panel;

    ClearFilterListener(CostCenterPanel panel){
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onClearFilter(e);
    }

}
