/*
 * Handles the add button of a MailTemplatePanel. Without host callbacks it opens a
 * MailTemplateDialog on a new entry, and AddEntryCallback then reloads dictionaries or refilters
 * the panel. With callbacks bound, the new entry goes to the host while the wait cursor shows.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddEntryListener implements ActionListener {
    final JTable table;
    final MailTemplatePanel owner;
    AddEntryListener(MailTemplatePanel owner, JTable table) { this.owner = owner; this.table = table; }
	@Override
	public void actionPerformed( ActionEvent evt ) {
		if ( owner.callbacks == null ) {
        	MailTemplateDialog dialog = new MailTemplateDialog( owner.app, MailTemplatePanel.dictionaryKey, owner.createEntry(),
        					new AddEntryCallback(this) );
        	dialog.setVisible( true );
        	owner.repaint();
		} else {
			owner.showBusy();
			owner.callbacks.accept( owner.createEntry() );
			owner.hideBusy();
		}
	}
}
