/*
 * An ActionListener that passes each event to the HtmlTemplatePanel's onClearFilter and does
 * nothing else.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardToOuter implements ActionListener {

	final HtmlTemplatePanel owner;

	ForwardToOuter(final HtmlTemplatePanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		owner.onClearFilter(e);
	}
}
