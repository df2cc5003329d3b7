/*
 * Forwards each action event from a category button to the owning panel's onCategoryAction, so all
 * the handling stays in that panel.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryButtonListener implements ActionListener
{
	final TimeAccountPanel3 owner;

	CategoryButtonListener( TimeAccountPanel3 owner ) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed( ActionEvent ev )
	{
		owner.onCategoryAction( ev );
	}
}
