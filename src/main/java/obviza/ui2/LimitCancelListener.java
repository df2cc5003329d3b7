/*
 * Closes the limit dialog when its cancel button fires, hiding it without reporting any result.
 */
package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LimitCancelListener implements ActionListener
{
	final LimitDialog dialog;

	LimitCancelListener(LimitDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		this.dialog.close(event);
	}
}
