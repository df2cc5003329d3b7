/*
 * Relays each click of the start button to BackupPanel.startBackup, which runs the whole backup on
 * the calling thread.
 */
package obviza.restore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackupStartListener implements ActionListener
{
	final BackupPanel panel;


	BackupStartListener(BackupPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.startBackup(e);
	}
}
