/*
 * Refreshes the ActivityPanel each time its tab becomes the selected one, so its content is
 * reloaded on entry; selecting any other tab does nothing.
 */
package obviza.user.form;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabChangeListener implements ChangeListener {

	final UserEditorPanel owner;

	TabChangeListener(UserEditorPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {

		// Update tab on entering
		if (owner.tabs.getSelectedComponent() instanceof ActivityPanel) {
			((ActivityPanel) owner.tabs.getSelectedComponent()).refresh();
		}
	}
}
