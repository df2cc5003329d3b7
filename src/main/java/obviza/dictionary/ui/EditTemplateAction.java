package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.db.mapping.TableFactory;
import obviza.dictionary.HtmlTemplate;

/**
 * Edits or imports one selected template. Preset templates can be neither edited nor imported.
 */
class EditTemplateAction implements ActionListener {

	final HtmlTemplatePanel owner;
	final JTable table;
	final String name;

	EditTemplateAction(final HtmlTemplatePanel owner, final JTable table, final String name) {
		this.owner = owner;
		this.table = table;
		this.name = name;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final int[] indexes = table.getSelectedRows();
		// Only allow edit for one selection
		if (indexes.length != 1)
			return;
		// The preset check comes first, so presets are refused in both the dialog branch and the
		// import branch.
		final HtmlTemplate template = (HtmlTemplate) owner.model.getRow(indexes[0]);
		// Reject if preset
		if (template.isPreset()) {
			owner.app.showMessage("Vordefinierte Vorlagen k\u00f6nnen nicht gel\u00f6scht oder ge\u00e4ndert werden.");
			return;
		}
		// Open edit dialog
		if (owner.selectionHandler == null) {
			// Check if element is still valid
			try {
				// A stale template shows the error and reloads app data instead of opening the
				// dialog.
				TableFactory.validateRow(name, template);
			}
			catch (AppException exc) {
				owner.app.showException(exc);
				owner.app.reloadData();
				return;
			}
			new HtmlTemplateDialog(owner.app, HtmlTemplatePanel.tableName, template, new EditTemplateCallback(this))
					.setVisible(true);
			owner.repaint();
		}
		// Import
		else {
			owner.showBusy();
			// Check if element is still valid
			if (!owner.selectionHandler.hasTab(template)) {
				// Templates the handler already contains skip validation. Others must validate
				// before they are selected.
				try {
					TableFactory.validateRow(name, template);
				}
				catch (AppException exc) {
					owner.app.showException(exc);
					owner.app.reloadData();
					owner.hideBusy();
					return;
				}
			}
			owner.selectionHandler.select(template);
			owner.hideBusy();
		}
	}

}
