package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action event to the context's confirm handler.
 */
class ButtonListenerThree implements ActionListener
{
	final AppContext context;

	ButtonListenerThree(AppContext context)
	{
		this.context = context;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		this.context.onConfirm(event);
	}
}
