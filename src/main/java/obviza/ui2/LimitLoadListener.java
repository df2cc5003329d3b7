/*
 * Passes the load-all button's action to the limit dialog's private handler through its static
 * bridge.
 */
package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LimitLoadListener implements ActionListener
{
	final LimitDialog dialog;

	LimitLoadListener(LimitDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		LimitDialog.fireLoadAll(this.dialog, event);
	}
}
