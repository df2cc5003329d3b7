/*
 * Forwards the refresh button's action to resetFilter, which clears the search text and reloads
 * the filtered rows.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFilterListener implements ActionListener {
	final TaskSetPanel owner;
	
	ResetFilterListener(final TaskSetPanel owner) {
		this.owner = owner;
	}
	
    @Override
    public void actionPerformed(ActionEvent evt) {
    	owner.resetFilter(evt);
	}
}
