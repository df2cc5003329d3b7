package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class InfoAction implements ActionListener {

	final AttributePanel panel;
	final JTable table;

	InfoAction(AttributePanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Same limit dialog as the settings path, seeded with the shared AttributePanel.rowLimit.
		LimitDialog d = new LimitDialog(panel.session, new InfoCallback(this),
				AttributePanel.rowLimit);
		d.setVisible(true);
		panel.repaint();
	}

}
