package obviza.user.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class NewUserActionListener implements ActionListener {
	 final JTable table;
	 final UserPanel panel;

	NewUserActionListener( UserPanel userPanel, JTable table) {
		this.panel = userPanel;
		this.table = table;
	}
	@Override
	public void actionPerformed( ActionEvent e) {
		// Opens the limit dialog starting from the shared UserPanel.rowLimit and repaints once the
		// call returns.
		new LimitDialog( panel.context, new NewUserCallback( this), UserPanel.rowLimit).setVisible( true);
		panel.repaint();
	}
}
