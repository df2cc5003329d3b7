/*
 * Listens for row selection changes in MailTemplatePanel's table and keeps the panel it was
 * created for; valueChanged has an empty body.
 */
package obviza.article.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TemplateSelectionListener implements ListSelectionListener {
	final MailTemplatePanel panel;

	TemplateSelectionListener(MailTemplatePanel panel2) {
		this.panel = panel2;
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
	}
}
