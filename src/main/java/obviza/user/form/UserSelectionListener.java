/*
 * Selection listener on the user table whose handler is empty, so selection changes trigger
 * nothing; it only keeps a reference to its panel.
 */
package obviza.user.form;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class UserSelectionListener implements ListSelectionListener {
	 final UserPanel panel;

	UserSelectionListener( UserPanel userPanel) {
		this.panel = userPanel;
	}
	@Override
	public void valueChanged( ListSelectionEvent e) {
		// keine Aktion bei Auswahlaenderung
	}
}
