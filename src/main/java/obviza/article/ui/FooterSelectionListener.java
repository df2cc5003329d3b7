package obviza.article.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Added to the table's selection model by RecordPanel.bindListeners; selection changes cause no
 * action here.
 */
class FooterSelectionListener implements ListSelectionListener
{
	final RecordPanel panel;

	FooterSelectionListener(RecordPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent evt)
	{
	}
}
