/*
 * Forwards refresh-button clicks to the panel, which empties the search field, rebuilds its
 * filters and reloads.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
     final SpesenKostenstellePanel owner;
     

     RefreshListener(SpesenKostenstellePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
         owner.clearFilter(e);
   }

}
