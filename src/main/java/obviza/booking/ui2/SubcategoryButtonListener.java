/*
 * Forwards each action event from a subcategory button to the owning panel's onSubcategoryAction,
 * so all the handling stays in that panel.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubcategoryButtonListener implements ActionListener
{
	final TimeAccountPanel3 owner;

	SubcategoryButtonListener( TimeAccountPanel3 owner ) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed( ActionEvent ev )
	{
		owner.onSubcategoryAction( ev );
	}
}
