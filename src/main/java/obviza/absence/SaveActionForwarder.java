/*
 * Forwards an action event unchanged to the dialog's onConfirm method.
 */
package obviza.absence;

class SaveActionForwarder implements java.awt.event.ActionListener {
	final BookingDialog booking;
	SaveActionForwarder(BookingDialog booking){this.booking=booking;}
	@Override
	public void actionPerformed(java.awt.event.ActionEvent evt) {
		booking.onConfirm(evt);
	}
}
