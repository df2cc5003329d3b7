package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button of the book cover list: clears the filter text and reloads the table.
 */
class FilterResetListener implements ActionListener {
	final BookCoverPanel owner;
	FilterResetListener(BookCoverPanel owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onFilterCleared(e);
	}
}
