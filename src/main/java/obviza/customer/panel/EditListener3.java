/*
 * Opens the single selected customer for editing, in a CustomerEditDialog without a tab host or as
 * a host tab otherwise. Rows are validated only before their first tab opens.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.actions.CustomerEditDialog;

// --------------------------------------------------------------- button listeners --------------------------
class EditListener3 implements ActionListener {
	final JTable table;
	final String objectType;
	final CustomerListPanel panel;

	EditListener3(CustomerListPanel panel, JTable table, String objectType) {
		this.panel = panel;
		this.table = table;
		this.objectType = objectType;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int selIdx[] = table.getSelectedRows();
		// Zero or several selected rows silently do nothing.
		if (selIdx.length != 1) return;

		DataRow dataRecord = (DataRow) panel.tableModel.getRow(selIdx[0]);	
		if (panel.parent == null) {
			new CustomerEditDialog(panel.context, panel.objectType, 
					dataRecord, new EditCallback(this)).setVisible(true);
			panel.repaint();
		}
		else {
			panel.showBusy();
			// A record that already has a tab skips validation; on failure the cursor is reset
			// before returning, and no tab opens.
			if (!panel.parent.hasTab(dataRecord)) {
				try {
					TableDispatcher.validateRow(objectType, dataRecord);
				} catch (AppException ex) {
					panel.context.showException(ex);
					panel.hideBusy();
					return;
				}
			}
			panel.parent.openTab(dataRecord);
			panel.hideBusy();
		}
	}
}
