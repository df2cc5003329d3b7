package obviza.customer.tasks;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.customer.panel.TaskPanel;

/**
 * Journal of all tasks (tab 0 of the Aufgaben tab): the customer's task list without a customer,
 * so without the customer filter. Add and edit open a DetailPanel tab through the parent
 * (TaskJournalPanel); a new task starts with the default priority and status, its number is given
 * there.
 */
public class TaskListPanel extends TaskPanel {

	public TaskListPanel(AppState app) {
		super(app, null, null);
	}

	@Override
	protected DataRow newObject() throws AppException {
		return TaskFactory.createDefaultTask();
	}
}
