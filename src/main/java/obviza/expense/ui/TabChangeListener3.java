/*
 * On each tab change in TripTabbedPanel, calls prepare on owner.listTab when the selected tab is
 * an ExpenseReportPanel; selecting a CostCenterPanel or any other component does nothing.
 */
package obviza.expense.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener3 implements ChangeListener {
    final TripTabbedPanel owner;

    TabChangeListener3(TripTabbedPanel owner){
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if ((   owner.tabbedPane.getSelectedComponent() instanceof CostCenterPanel) == false){
            if (owner.tabbedPane.getSelectedComponent() instanceof ExpenseReportPanel){
                owner.listTab.prepare();
            };
        };
    };

}
