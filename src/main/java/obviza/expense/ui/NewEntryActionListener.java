/*
 * Opens a newly created MealAllowancePanel record when a button fires. Without a dialog helper it
 * shows a new ExpenseDialog; otherwise the helper opens the record under a wait cursor.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class NewEntryActionListener implements ActionListener {
	 final JTable table; final MealAllowancePanel panel;
	NewEntryActionListener(MealAllowancePanel panel, JTable table) { this.panel = panel; this.table = table;  }
		@Override
		public void actionPerformed(ActionEvent event) {
			// If confirmLeave(true) returns false, the action stops before any record is created.
			if (!panel.parent.confirmLeave(true)) return;
			if (panel.dialogHelper == null) {
				new ExpenseDialog(panel.app, MealAllowancePanel.tableName, panel.createRecord(), new basicTab(this), panel.allowance.getListener()).setVisible(true);
				panel.repaint();
			} else {
				panel.showWaitCursor();
				panel.dialogHelper.openRecord(panel.createRecord());
				panel.hideWaitCursor();
			}
		}
	}
