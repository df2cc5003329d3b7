/*
 * Add button handler for StudioPanel that starts a new film studio entry from panel.createItem().
 * With no ListenerCallbacks bound, it edits the item in a NameEditDialog; otherwise it opens the
 * item in a tab.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddListener implements ActionListener
{
    final JTable table;
    final StudioPanel panel;


	AddListener(StudioPanel panel, JTable table)
    {
        this.panel = panel;
        this.table = table;
    }

    @Override
	public void actionPerformed(ActionEvent event)
    {
        if (this.panel.listener == null)
        {
            new NameEditDialog(this.panel.context, StudioPanel.dictionaryName, this.panel.createItem(), new SelectDoneCallback(this)).setVisible(true);
            this.panel.repaint();
        }
        else
        {
            // The wait cursor stays on the panel and its table until openTab returns.
            this.panel.showBusy();
            this.panel.listener.openTab(this.panel.createItem());
            this.panel.hideBusy();
        }
    }
}
