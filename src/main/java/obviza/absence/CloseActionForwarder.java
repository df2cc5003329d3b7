/*
 * Forwards an action event unchanged to the dialog's onChooseEmployee method.
 */
package obviza.absence;

class CloseActionForwarder implements java.awt.event.ActionListener {
	final BookingDialog booking;
	CloseActionForwarder(BookingDialog booking) { this.booking=booking;}
	@Override
	public void actionPerformed(java.awt.event.ActionEvent evt) {
		booking.onChooseEmployee(evt);
	}
}
