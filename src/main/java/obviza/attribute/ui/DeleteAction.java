/*
 * Soft-deletes the rows selected in a PropertyPanel table after the user confirms a list of their
 * labels. Each row's history is logged before the row is marked deleted and written back, and then
 * the panel reloads once.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TaskDictProperty;
import obviza.history.HistoryLogger;

class DeleteAction implements ActionListener {

	final PropertyPanel owner;
	final JTable table;
	final String tableName;

	DeleteAction(PropertyPanel owner, JTable table, String tableName) {
		this.owner = owner;
		this.table = table;
		this.tableName = tableName;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// With nothing selected the user gets an error and nothing changes.
		int[] items = table.getSelectedRows();
		if (items.length == 0) {
			owner.session.showError(owner.session.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List<DataRow> rows = new ArrayList<DataRow>();
		String msg = "";
		// Null rows are skipped, and each kept row adds a newline and its label, so rows A and B
		// give the body '\nA\nB' after the question and its own newline.
		for (int i = 0; i < items.length; i++) {
			int j = items[i];
			DataRow r = (DataRow) owner.tableModel.getRow(j);
			if (r != null) {
				rows.add(r);
				msg += "\n" + owner.getRowLabel(r);
			}
		}
		msg = owner.session.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + msg;
		int n = owner.session.askConfirmation(null, msg, owner.session.translate("bestaetigung"),
				JOptionPane.YES_NO_OPTION);
		// Repaints after the modal dialog closes, whichever answer was given.
		owner.repaint();
		if (n != JOptionPane.YES_OPTION) {
			return;
		}
		for (Iterator<DataRow> it = rows.iterator(); it.hasNext();) {
			DataRow r = it.next();
			try {
				HistoryLogger.log(tableName, r, null);
				TaskDictProperty property = (TaskDictProperty) r;
				property.setDeleted(true);
				TableDispatcher.updateRow(tableName, property);
			} catch (AppException e) {
				AppState.getInstance().showException(e);
			}
		}
		// One reload after all rows, using the shared row limit.
		owner.loadData(null, PropertyPanel.rowLimit);
	}
}
