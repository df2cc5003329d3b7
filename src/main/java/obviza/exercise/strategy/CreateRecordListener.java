/*
 * Handles the create action by saving the current step first. It then opens a new step either in a
 * separate StrategyStepDialog, whose result goes to a CreateResultHandler, or as a tab in the
 * embedded editor.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class CreateRecordListener implements ActionListener {
	CreateRecordListener(StepDialog panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	public void actionPerformed(ActionEvent event) {
		// If saving the current step fails, nothing is created or opened.
		if (!this.panel.saveStep(true)) {
			return;
		}

		// without an embedded editor the new step is edited in its own dialog
		if (this.panel.editorListener == null) {
			StrategyStepDialog dialog = new StrategyStepDialog(this.panel.app, StepDialog.tableName,
				this.panel.createStep(), new CreateResultHandler(this),
				this.panel.step.getId(), this.panel.session);
			dialog.setVisible(true);
			this.panel.repaint();
		} else {
			this.panel.editorListener.openTab(this.panel.createStep());
		}
	}

	final JTable table;
	final StepDialog panel;
}
