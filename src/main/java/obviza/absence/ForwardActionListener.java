package obviza.absence;

class ForwardActionListener implements java.awt.event.ActionListener {
	final BookingDialog booking;
	ForwardActionListener(BookingDialog booking){this.booking=booking;}
	@Override
	public void actionPerformed(java.awt.event.ActionEvent evt) {
		// Passes the button event unchanged to BookingDialog.onChooseQuota.
		booking.onChooseQuota(evt);
	}
}
