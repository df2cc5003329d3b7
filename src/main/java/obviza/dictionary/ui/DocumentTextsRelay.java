/*
 * An ActionListener that hands each event, unchanged, to onBrowseDocumentTexts of the
 * DocumentTypeDialog it was built with.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DocumentTextsRelay implements ActionListener {

	final DocumentTypeDialog owner;

	DocumentTextsRelay(final DocumentTypeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		owner.onBrowseDocumentTexts(e);
	}
}
