package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action event to the context's cancel handler.
 */
class ButtonListenerFive implements ActionListener
{
	final AppContext context;

	ButtonListenerFive(AppContext context)
	{
		this.context = context;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		this.context.onCancel(event);
	}
}
