/*
 * Routes the continue button's action to the dialog's private generate handler through its static
 * bridge, passing the event along.
 */
package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentOkListener implements ActionListener
{
	final DocumentPropertiesDialog dialog;

	DocumentOkListener(DocumentPropertiesDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent event)
	{
		DocumentPropertiesDialog.fireGenerateDocument(this.dialog, event);
	}
}
