/*
 * Deletes the selected table rows after a confirmation that lists each row's label, then reloads
 * the table when deletion succeeds.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener implements ActionListener{

final JTable table;
final String dictionaryName;
final ColumnChoice owner;

DeleteListener(ColumnChoice o, JTable t, String s){
	owner = o;
	table = t;
	dictionaryName = s;
}

@Override
public void actionPerformed(ActionEvent e) {
	
	int[] selectedRows = table.getSelectedRows();
	
	if(selectedRows.length == 0){
		owner.app.showError(owner.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
		return;
	}

	List objects = new ArrayList();

	String objectInfo = "";
	// Rows that the model returns as null are left out of both the deletion list and the message.
	for (int i = 0; i<selectedRows.length; i++) {
		int idx = selectedRows[i];
		DataRow o = (DataRow)owner.model.getRow(idx);
		if (o != null) {
			objects.add(o);
			objectInfo = objectInfo + "\n" + owner.getRowLabel(o);
		}		
	}

	String s = owner.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
	// Example: two rows labelled North and South give the question, a blank line, then North and
	// South on their own lines, because objectInfo starts with a newline.
	s = s + "\n" + objectInfo;

	int answer = owner.app.askConfirmation(null, s,
			owner.app.translate("bestaetigung"),
			JOptionPane.YES_NO_OPTION);

	// Repaints after the dialog closes, whatever the answer was.
	owner.repaint();

	// Any answer other than YES_OPTION cancels without deleting.
	if (answer != JOptionPane.YES_OPTION)
		return;

	boolean succ = RecordActions.deleteAll(dictionaryName, objects, owner.handler);
	// The table is reloaded only when deleteAll reports success; otherwise it stays as it was.
	if (succ) {
		// Reloads with the current filter clauses and the shared rowLimit.
		owner.loadRows(null,owner.rowLimit);
	}
}
	
	
	


}
