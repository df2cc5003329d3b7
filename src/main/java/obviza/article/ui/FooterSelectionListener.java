package obviza.article.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Added to the table's selection model by FooterPanel2.bindListeners; selection changes cause no
 * action here.
 */
class FooterSelectionListener implements ListSelectionListener
{
	final FooterPanel2 panel;

	FooterSelectionListener(FooterPanel2 panel)
	{
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent evt)
	{
	}
}
