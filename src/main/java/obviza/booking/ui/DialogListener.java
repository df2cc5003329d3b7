/*
 * Forwards folder button clicks to the panel's openAccountChooser, which opens the time account
 * chooser dialog.
 */
package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogListener implements
	ActionListener {
	final TimeBookingPanel panel;
	
	DialogListener(TimeBookingPanel panel) {
		super();
		this.panel = panel;
	}
	

    @Override
    public void actionPerformed(ActionEvent arg0) {
    	 panel.openAccountChooser(arg0);
    }
}
