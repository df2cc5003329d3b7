/*
 * Action listener that hands its tab panel and the index fixed at construction to
 * FilterBinder.handleTabUpdate on each action.
 */
package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PageActionListenerThree implements ActionListener
{
	final TabPanel panel;

	final int index;

	PageActionListenerThree(TabPanel panel, int index)
	{
		this.panel = panel;
		this.index = index;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		FilterBinder.handleTabUpdate(this.panel, this.index);
	}
}
