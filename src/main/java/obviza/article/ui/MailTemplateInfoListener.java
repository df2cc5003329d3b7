/*
 * On each click, opens a LimitDialog that starts from MailTemplatePanel.rowLimit. Its
 * MailTemplateInfoCallback reloads the panel and refocuses the table once the dialog reports a
 * result.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class MailTemplateInfoListener implements ActionListener {
    final JTable table;
    final MailTemplatePanel owner;
    MailTemplateInfoListener(MailTemplatePanel owner, JTable table) { this.owner = owner; this.table = table; }
	@Override
	public void actionPerformed( ActionEvent evt ) {
		// A new dialog and a new callback are created for every click.
		LimitDialog dialog = new LimitDialog(owner.app,
				new MailTemplateInfoCallback(this), MailTemplatePanel.rowLimit);
		dialog.setVisible( true );
    	owner.repaint();
	}
}
