package obviza.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListenerTwo implements ListSelectionListener
{
	final AppContext context;

	SelectionListenerTwo(AppContext context)
	{
		this.context = context;
	}

	@Override
	public void valueChanged(ListSelectionEvent event)
	{
		// Selection changes are ignored unless the context's built flag is set.
		if (this.context.built)
		{
			this.context.updateSelection();
		}
	}
}
