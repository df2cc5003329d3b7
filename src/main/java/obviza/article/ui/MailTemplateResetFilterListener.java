/*
 * Passes a click on to the owning MailTemplatePanel's clearFilter method, handing over the action
 * event unchanged.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MailTemplateResetFilterListener implements ActionListener {
    final MailTemplatePanel owner;
    MailTemplateResetFilterListener(MailTemplatePanel owner) { this.owner = owner; }
	@Override
	public void actionPerformed( ActionEvent evt ) {
		owner.clearFilter( evt );
	}
}
