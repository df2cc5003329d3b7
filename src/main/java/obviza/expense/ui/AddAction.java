package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddAction implements ActionListener {
	final JTable table;
	final CostCenterDialog owner;

	AddAction(CostCenterDialog CostCenterDialog, JTable table) {
		owner = CostCenterDialog;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Opens the limit dialog with the owner's row limit; the table reloads only through the
		// result callback.
		new LimitDialog(owner.context, new AddResultCallback(this),
				CostCenterDialog.rowLimit).setVisible(true);
		owner.repaint();
	}
}
