/*
 * List selection listener holding a BookingInvoicePanel; its valueChanged body is empty, so
 * selection events cause no action.
 */
package obviza.booking.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {
    final BookingInvoicePanel owner;
	SelectionListener(BookingInvoicePanel owner) {
		this.owner = owner;
	}
	@Override
	public void valueChanged(ListSelectionEvent e) {
	}

  }
