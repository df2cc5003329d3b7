/*
 * On each action, opens a LimitDialog for the panel's app with the shared
 * InvoiceTypePanel.rowLimit and then repaints the panel. The dialog's result comes back through
 * DialogCloseCallback, which reads this listener's panel and table fields.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class OpenDialogListener implements ActionListener
{
	final InvoiceTypePanel tableOwner;
	final JTable table;


	OpenDialogListener(InvoiceTypePanel owner, JTable table)
	{
		tableOwner = owner;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		new LimitDialog(tableOwner.app, new DialogCloseCallback(this), InvoiceTypePanel.rowLimit).setVisible(true);
		tableOwner.repaint();
	}
}
