/*
 * Forwards the subcategory button's action to onNewSubcategory of the owning panel, which needs a
 * category chosen first.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewSubcategoryListener implements ActionListener {
	final TaskSetPanel owner;
	
	NewSubcategoryListener(final TaskSetPanel owner) {
		this.owner = owner;
	}
	
    @Override
    public void actionPerformed(ActionEvent evt) {
    	owner.onNewSubcategory(evt);
	}
}
