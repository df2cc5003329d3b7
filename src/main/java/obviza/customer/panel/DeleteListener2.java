/*
 * Deletes the selected customer rows after a yes/no confirmation listing their labels, then
 * reloads the list. Nothing is deleted when no row is selected or the answer is not yes.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.core.Translator.Messages;
import obviza.h.records.RecordActions;

class DeleteListener2 implements ActionListener {
	final JTable table;
	final String objectType;
	final CustomerListPanel panel;

	DeleteListener2(CustomerListPanel panel, JTable table, String objectType) {
		this.panel = panel;
		this.table = table;
		this.objectType = objectType;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int selectedRows[] = table.getSelectedRows();
		if (selectedRows.length == 0) {
			panel.context.showError(Messages.get("bitte_waehlen_sie_eine_zeile_aus."));		
			return;
		}

		List itemsToDelete = new ArrayList(); // list of DataRow
		String itemNames = "";
		// Rows whose model entry is null are skipped, so they appear neither in the message nor in
		// the delete list.
		for (int i = 0; i < selectedRows.length; i++) {
			int rowIndex = selectedRows[i];
			DataRow dataRecord = (DataRow) panel.tableModel.getRow(rowIndex);
			if (dataRecord != null) {
				itemsToDelete.add(dataRecord);
				itemNames += "\n" + panel.getRowLabel(dataRecord);
			}
		}
		String confirmMsg = Messages.get("wollen_sie_wirklich_folgende_objekte_loeschen");	
		int ans = panel.context.askConfirmation(null, confirmMsg + "\n" + itemNames, 
				panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
		// Repaints after the modal confirmation closes.
		panel.repaint();
		if (ans != JOptionPane.YES_OPTION) return;			
	
		// delete the selected records
		if (RecordActions.deleteAll(objectType, itemsToDelete, panel.parent)) {
			// Reloads only when deleteAll reports success; with null the current filters and
			// rowLimit apply.
			panel.reloadTable(null, panel.rowLimit);
		}
	}
}
