/*
 * Starts a new template row from the panel's newRow(). With no selectionHandler it opens an
 * HtmlTemplateDialog, whose EditActionCallback handles the result. Otherwise the row goes straight
 * to selectionHandler.select, between showBusy and hideBusy.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class EditActionHandler implements ActionListener {

	final HtmlTemplatePanel owner;
	final JTable table;

	EditActionHandler(final HtmlTemplatePanel owner, final JTable table) {
		this.owner = owner;
		this.table = table;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Open dialog for new element
		if (owner.selectionHandler == null) {
			new HtmlTemplateDialog(owner.app, HtmlTemplatePanel.tableName, owner.newRow(), new EditActionCallback(this)).setVisible(true);
			owner.repaint();
		}
		// Call import handler
		else {
			owner.showBusy();
			owner.selectionHandler.select(owner.newRow());
			owner.hideBusy();
		}
	}

}
