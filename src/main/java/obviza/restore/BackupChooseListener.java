/*
 * Relays each click of the choose button, wired in BackupPanel.buildComponents, to
 * BackupPanel.chooseBackupDir.
 */
package obviza.restore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackupChooseListener implements ActionListener
{
	final BackupPanel panel;


	BackupChooseListener(BackupPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.chooseBackupDir(e);
	}
}
