package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action event to the context's move-down handler.
 */
class ButtonListenerTwo implements ActionListener
{
	final AppContext context;

	ButtonListenerTwo(AppContext context)
	{
		this.context = context;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		this.context.onMoveDown(event);
	}
}
