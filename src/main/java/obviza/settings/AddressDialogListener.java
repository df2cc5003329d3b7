/*
 * Forwards every action event from the next button to AddressDialog.onNextClicked, which is
 * package-private, so this class must stay in that package.
 */
package obviza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddressDialogListener implements ActionListener {

	final AddressDialog dialog;

	AddressDialogListener(AddressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onNextClicked(e);
	}
}
