/*
 * Receives every selection change on the discount table's selection model, registered in
 * DiscountPanel.bindListeners, and acts on none of them.
 */
package obviza.article.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DiscountSelectionListener implements ListSelectionListener {

	final DiscountPanel owner;
	DiscountSelectionListener( DiscountPanel p ) { owner = p; }

	@Override
	public void valueChanged( ListSelectionEvent e ) {
		// Selection changes need no handling here
	}

}
