package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog seeded with HtmlTemplatePanel.rowLimit. Its callback reloads the panel.
 */
class NewTemplateAction implements ActionListener {

	final HtmlTemplatePanel owner;
	final JTable table;

	NewTemplateAction(final HtmlTemplatePanel owner, final JTable table) {
		this.owner = owner;
		this.table = table;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Open field to enter basic data
		new LimitDialog(owner.app, new NewTemplateCallback(this), HtmlTemplatePanel.rowLimit).setVisible(true);
		owner.repaint();
	}

}
