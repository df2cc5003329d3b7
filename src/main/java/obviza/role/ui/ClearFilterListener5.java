/*
 * Forwards the refresh button's click to the panel's clearFilter, which empties the filter text
 * and reloads.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener5
implements ActionListener {
final RatingPanel2 owner;

ClearFilterListener5(RatingPanel2 parent) {
	this.owner = parent;
}

@Override
public void actionPerformed(ActionEvent e) {
	owner.clearFilter(e);

}
}// End ClearFilterListener
