/*
 * Document listener that treats inserts, removals and attribute changes alike. Each one calls
 * update, which passes the panel and the fixed index to FilterBinder.handleTabUpdate, so every
 * edit of the text triggers it.
 */
package obviza.ui2;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TabNameDocListener implements DocumentListener
{
	final TabPanel panel;

	final int index;

	TabNameDocListener(TabPanel panel, int index)
	{
		this.panel = panel;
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
		FilterBinder.handleTabUpdate(this.panel, this.index);
	}
}
