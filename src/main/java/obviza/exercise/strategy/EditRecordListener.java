package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Opens the single selected step row for editing. Without an embedded editor, it validates the row
 * and shows it in a StrategyStepDialog that reports back to EditResultHandler. With an editor, it
 * opens the row in a tab under a wait cursor.
 */
class EditRecordListener implements ActionListener {
	EditRecordListener(StepDialog panel, JTable table, String entityType) {
		this.panel = panel;
		this.table = table;
		this.entityType = entityType;
	}

	public void actionPerformed(ActionEvent event) {
		int[] selectedRows = this.table.getSelectedRows();
		// No selection or a multiple selection does nothing, because only one row is edited at a
		// time.
		if (selectedRows.length != 1) {
			return;
		}

		DataRow row = (DataRow) this.panel.stepTableModel.getRow(selectedRows[0]);
		if (this.panel.editorListener == null) {
			try {
				// A row that fails validation is reported, and the dialog is not opened.
				TableDispatcher.validateRow(this.entityType, row);
			} catch (AppException e) {
				this.panel.app.reportError(e);
				this.panel.app.showErrors();
				return;
			}

			StrategyStepDialog stepDialog = new StrategyStepDialog(this.panel.app,
				StepDialog.tableName, row, new EditResultHandler(this), this.panel.step.getId(),
				this.panel.session);
			stepDialog.setVisible(true);
			this.panel.repaint();
		} else {
			this.panel.showWaitCursor();
			// rows the editor already holds skip validation
			if (!this.panel.editorListener.hasTab(row)) {
				try {
					TableDispatcher.validateRow(this.entityType, row);
				} catch (AppException e) {
					this.panel.app.reportError(e);
					this.panel.app.showErrors();
					// The wait cursor is hidden on this early return too, or it would stay shown.
					this.panel.hideWaitCursor();
					return;
				}
			}

			// Here the wait cursor is hidden only after openRow returns.
			this.panel.editorListener.openTab(row);
			this.panel.hideWaitCursor();
		}
	}

	final String entityType;
	final JTable table;
	final StepDialog panel;
}
