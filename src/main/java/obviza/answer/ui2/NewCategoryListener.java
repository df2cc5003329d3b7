/*
 * Forwards the category button's action to the owning panel's onNewCategory, which asks for a
 * category and reapplies filters.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewCategoryListener implements ActionListener {
	final TaskSetPanel owner;
	NewCategoryListener(final TaskSetPanel owner) {
		this.owner = owner;
	}
	
    @Override
    public void actionPerformed(ActionEvent evt) {
    	owner.onNewCategory(evt);
	}
}
