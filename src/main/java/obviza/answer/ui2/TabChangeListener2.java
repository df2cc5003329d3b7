/*
 * Prepares the dialog's activity panel whenever its tabbed pane switches to a tab whose component
 * is an ActivityPanel, so that preparation waits until such a tab is selected.
 */
package obviza.answer.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabChangeListener2 implements ChangeListener {

	final AnswerDialog owner;
	
	TabChangeListener2(final AnswerDialog owner) {
		this.owner = owner;
	}
	
	
	@Override
	public void stateChanged(ChangeEvent e) {
		/* Only edit tasks if visible. */
		if ( owner.tabbedPane.getSelectedComponent() instanceof ActivityPanel ) {
			/* Prepare panel if necessary. */
			owner.activityPanel.prepare();
		}
	}
}
