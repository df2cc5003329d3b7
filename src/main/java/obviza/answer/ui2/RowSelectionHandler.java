/*
 * Registered on the task-set table's selection model by TaskSetPanel.bindListeners, holding the
 * owning panel for selection changes.
 */
package obviza.answer.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionHandler implements ListSelectionListener {
	final TaskSetPanel owner;
	
	RowSelectionHandler(final TaskSetPanel owner) {
		this.owner = owner;
	}
	
    @Override
    public void valueChanged(ListSelectionEvent evt) {
		
	}
}
