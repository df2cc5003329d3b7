package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Without a handler, opens a PublisherEditDialog for a new item and AddCallback7 receives the
 * result. With a handler, editing goes to the handler under a busy cursor.
 */
class AddListener6 implements ActionListener
{

    final JTable table;
    final PublisherPanel panel;

    AddListener6(PublisherPanel panel, JTable table)
    {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        if ( this.panel.handler == null )
        {
            PublisherEditDialog dlg = new PublisherEditDialog(this.panel.context, PublisherPanel.tableName, this.panel.newItem(), new AddCallback7(this));
            dlg.setVisible(true);
            this.panel.repaint();
        }
        else
        {
            this.panel.showBusy();
            this.panel.handler.openTab(this.panel.newItem());
            this.panel.hideBusy();
        }
    }

}
