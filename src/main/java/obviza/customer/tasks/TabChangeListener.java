/*
 * Reacts to tab changes on a TaskJournalPanel: selecting a TaskListPanel tab calls prepare on the
 * owner's taskPanel, while a ChartFilter or other tab triggers nothing.
 */
package obviza.customer.tasks;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.expense.ui.ChartFilter;

class TabChangeListener implements ChangeListener {

    final TaskJournalPanel owner;

    TabChangeListener(TaskJournalPanel owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {

        if (owner.tabbedPane.getSelectedComponent() instanceof ChartFilter) {

        } else if (owner.tabbedPane.getSelectedComponent() instanceof TaskListPanel) {
            owner.taskPanel.prepare();
        }
    }
}
