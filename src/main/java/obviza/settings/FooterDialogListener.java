/*
 * Forwards every action event from the finish button to FooterDialog.onFinishClicked, which is
 * package-private, so this class must stay in that package.
 */
package obviza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FooterDialogListener implements ActionListener {
	final FooterDialog dialog;

	FooterDialogListener(FooterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onFinishClicked(e);
	}

}
