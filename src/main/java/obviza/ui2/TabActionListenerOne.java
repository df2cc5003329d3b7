/*
 * Action listener that passes its tab host and the index fixed at construction to
 * FilterBinder.handleTab on every action.
 */
package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TabActionListenerOne implements ActionListener
{
	final TabHost host;

	final int index;

	TabActionListenerOne(TabHost host, int index)
	{
		this.host = host;
		this.index = index;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		FilterBinder.handleTab(this.host, this.index);
	}
}
