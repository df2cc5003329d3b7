/*
 * Forwards the refresh button's click to StudioPanel.clearFilter, which empties the filter field
 * and reloads the table unfiltered.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener2 implements ActionListener
{
    final StudioPanel panel;


	RefreshListener2(StudioPanel panel)
    {
        this.panel = panel;
    }

    @Override
	public void actionPerformed(ActionEvent event)
    {
        this.panel.clearFilter(event);
    }
}
