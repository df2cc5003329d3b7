/*
 * Settings button handler for an EntryListPanel table; it opens a LimitDialog seeded with the
 * panel's static row limit.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsListener implements ActionListener
{
    /**
     * The table that SettingsCallback refocuses after the reload.
     */
    final JTable table;
    final EntryListPanel panel;


	SettingsListener(EntryListPanel panel, JTable table)
    {
        this.panel = panel;
        this.table = table;
    }

    @Override
	public void actionPerformed(ActionEvent event)
    {
        // Opens LimitDialog with EntryListPanel.rowLimit. Its result reloads the rows through
        // SettingsCallback.
        new LimitDialog(this.panel.application, new SettingsCallback(this), EntryListPanel.rowLimit).setVisible(true);
        this.panel.repaint();
    }
}
