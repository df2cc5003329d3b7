package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action event to the context's move-up handler.
 */
class ButtonListenerOne implements ActionListener
{
	final AppContext context;

	ButtonListenerOne(AppContext context)
	{
		this.context = context;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		this.context.onMoveUp(event);
	}
}
