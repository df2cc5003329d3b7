/*
 * Document listener that treats inserts, removals and attribute changes alike. Each one calls
 * update, which passes the host and the fixed index to FilterBinder.handleTab, so every text edit
 * triggers it.
 */
package obviza.ui2;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TabDocListenerTwo implements DocumentListener
{
	final TabHost host;

	final int index;

	TabDocListenerTwo(TabHost host, int index)
	{
		this.host = host;
		this.index = index;
	}

	@Override
	public void changedUpdate(DocumentEvent event)
	{
		this.update();
	}

	@Override
	public void removeUpdate(DocumentEvent event)
	{
		this.update();
	}

	@Override
	public void insertUpdate(DocumentEvent event)
	{
		this.update();
	}

	public void update()
	{
		FilterBinder.handleTab(this.host, this.index);
	}
}
