/*
 * Forwards an action event unchanged to the dialog's onEdit method.
 */
package obviza.absence;

class CancelActionForwarder implements java.awt.event.ActionListener {
	final BookingDialog booking;
	CancelActionForwarder(BookingDialog booking){this.booking=booking;}
	@Override
	public void actionPerformed(java.awt.event.ActionEvent evt) {
		booking.onEdit(evt);
	}
}
