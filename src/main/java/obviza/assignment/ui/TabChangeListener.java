/*
 * Refreshes the editor's activity panel whenever a tab change leaves an ActivityPanel selected;
 * selecting any other tab does nothing.
 */
package obviza.assignment.ui;

import javax.swing.event.ChangeEvent;

import obviza.app.activity.ActivityPanel;

class TabChangeListener implements javax.swing.event.ChangeListener {
	final TaskSetEditorPanel owner;
	TabChangeListener(TaskSetEditorPanel owner) {
		this.owner = owner;
	}
	@Override
	public void stateChanged(ChangeEvent evt) {
		if (this.owner.tabbedPane.getSelectedComponent() instanceof ActivityPanel) {
			this.owner.activityPanel.refresh();
		}
	}
}
