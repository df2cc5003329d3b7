/*
 * Deletes the HTML templates selected in the panel's table after a yes/no confirmation. It then
 * reloads the panel with rowLimit if RecordActions.deleteAll succeeds.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.h.records.RecordActions;
import obviza.core.DataRow;
import obviza.dictionary.HtmlTemplate;

class DeleteTemplatesAction implements ActionListener {

	final HtmlTemplatePanel owner;
	final JTable table;
	final String name;

	DeleteTemplatesAction(final HtmlTemplatePanel owner, final JTable table, final String name) {
		this.owner = owner;
		this.table = table;
		this.name = name;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Get selected rows
		final int[] rowIndexes = table.getSelectedRows();
		if (rowIndexes.length == 0) {
			owner.app.showMessage(owner.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		final List<DataRow> elements = new ArrayList<>();
		// Generate msg to confirm deletion
		String msg = "";
		// Null rows are skipped. Each template that is kept adds one newline-prefixed line, so two
		// templates give two lines below a blank line after the prompt.
		for (int i = 0; i < rowIndexes.length; i++) {
			final int row = rowIndexes[i];
			HtmlTemplate doc = (HtmlTemplate) owner.model.getRow(row);
			if (doc == null)
				continue;
			// One preset template in the selection ends the whole action with a message, before
			// any confirmation. No selected template is deleted then, including the non-preset
			// ones.
			if (doc.isPreset()) {
				owner.app.showMessage("Vordefinierte Vorlagen k\u00f6nnen nicht gel\u00f6scht oder ge\u00e4ndert werden.");
				return;
			}
			elements.add(doc);
			// The line for each template in the confirmation text comes from owner.getRowLabel.
			final String entry = owner.getRowLabel(doc);
			msg += "\n" + entry;
		}
		// Display delete warning
		String msg2 = owner.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
		int res = owner.app.showConfirmDialog(null, msg2 + "\n" + msg, owner.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
		// The repaint happens even when the user answers no.
		owner.repaint();
		if (res != JOptionPane.YES_OPTION)
			return;
		// Commit delete and reload if successful
		if (RecordActions.deleteAll(name, elements, owner.selectionHandler))
			owner.reload(null, HtmlTemplatePanel.rowLimit);
	}
}
