/*
 * Acts on the single selected task row when the search button, which initTaskTable makes the
 * table's change button, is clicked. Without callbacks on the panel, the row is validated for the
 * task entity and opened as a Task in the session. With callbacks, the busy cursor is shown and
 * the row goes to the callbacks, validated first unless they report they can handle it.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.Task;

class ChangeRowListener implements ActionListener {
	final JTable table;
	final String entityName;
	final CustomerTaskPanel panel;

	ChangeRowListener(CustomerTaskPanel panel, JTable table, String entityName) {
		this.panel = panel;
		this.table = table;
		this.entityName = entityName;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int[] rows = table.getSelectedRows();
		// Nothing happens when no row or several rows are selected.
		if (rows.length != 1) {
			return;
		}

		DataRow record = (DataRow) panel.taskModel.getRow(rows[0]);

		if (panel.callbacks == null) {
			try {
				TableDispatcher.validateRow(entityName, record);
			} catch (AppException e) {
				panel.app.showException(e);
				panel.app.resetCursor();
				return;
			}

			// The cast requires the selected row to be a Task.
			panel.app.getSessionInfo().openTask((Task)record);

		} else {
			// Every path after showBusy reaches hideBusy, including the validation failure below.
			panel.showBusy();
			// alternative result handling
			if (panel.callbacks.canHandle(record)) {

			} else {
				try {
					TableDispatcher.validateRow(entityName, record);
				} catch (AppException e) {
					panel.app.showException(e);
					panel.hideBusy();
					return;
				}
			}
			panel.callbacks.handle(record);
			panel.hideBusy();
		}

	}
}
