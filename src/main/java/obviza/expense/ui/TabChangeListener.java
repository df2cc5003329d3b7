/*
 * Prepares a sub-tab on selection: the meal panel loads, the expense list prepares and the
 * activity panel refreshes, while the travel and booking tabs trigger nothing. The calls go
 * through EditPanel's fields, which bindRecord sets.
 */
package obviza.expense.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabChangeListener implements ChangeListener {
	final EditPanel panel;

	TabChangeListener(EditPanel editPanel) {
		panel = editPanel;
	}

	@Override
	public void stateChanged(ChangeEvent evt) {
        if (panel.tabbedPane.getSelectedComponent() instanceof MealAllowancePanel) {
            panel.mealPanel.ensureLoaded();
        } else if (panel.tabbedPane.getSelectedComponent() instanceof ExpenseListPanel) {
            panel.listPanel.prepare();
        } else if (panel.tabbedPane.getSelectedComponent() instanceof ActivityPanel) {
            panel.activityPanel.refresh();
        }
    }
}
