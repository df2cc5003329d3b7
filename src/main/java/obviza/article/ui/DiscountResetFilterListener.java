/*
 * Forwards the refresh button's click to DiscountPanel.clearFilter, which empties the filter field
 * and reloads the rows.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiscountResetFilterListener implements ActionListener {
    final DiscountPanel owner;
    DiscountResetFilterListener(DiscountPanel owner) { this.owner = owner; }
	@Override
	public void actionPerformed( ActionEvent evt ) {
		owner.clearFilter( evt );
	}
}
