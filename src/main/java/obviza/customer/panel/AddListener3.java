package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.actions.CustomerEditDialog;

class AddListener3 implements ActionListener {
	final JTable table;
	final CustomerListPanel panel;

	AddListener3(CustomerListPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// With no tab host, the new record goes to a CustomerEditDialog whose result reaches
		// AddCallback. With a host, it opens as a tab between busy cursors.
		if (panel.parent == null) {
			new CustomerEditDialog(panel.context, panel.objectType, 
					panel.createRecord(), new AddCallback(this)).setVisible(true);
			panel.repaint();
		}
		else {
			panel.showBusy();
			panel.parent.openTab(panel.createRecord());
			panel.hideBusy();
		}
	}
}
