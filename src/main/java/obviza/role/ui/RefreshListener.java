/*
 * Forwards every action event it receives to onFilterClear of the PublisherPanel given at
 * construction; the panel attaches it to its refresh button.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener
{

    final PublisherPanel panel;

    RefreshListener(PublisherPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        this.panel.onFilterClear(e);
    }

}
