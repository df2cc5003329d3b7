package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class OpenDialogAction implements ActionListener {
	final JTable table;
	final RecordPanel controller;

	OpenDialogAction(final RecordPanel argController, final JTable argTable) {
		this.controller = argController;
		this.table = argTable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog starts with rowLimit, and the panel is repainted once setVisible returns.
		new LimitDialog(controller.app, new OpenDialogCallback(this), RecordPanel.rowLimit)
		.setVisible(true);
		controller.repaint();
	}

}
