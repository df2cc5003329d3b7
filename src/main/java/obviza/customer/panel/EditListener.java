/*
 * Opens the single selected document row of a DocumentPanel. Without a bound listener it validates
 * the row and opens it as a Document2; otherwise it passes the row to the listener.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dictionary.Document2;
import obviza.dict.TableDispatcher;

class EditListener
	implements ActionListener {
	EditListener(
		DocumentPanel panel,
		JTable table,
		String tableName) {
		this.tableName = tableName;
		this.table = table;
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		int[] indexes = table.getSelectedRows();
		// Zero or several selected rows are ignored without a message.
		if (indexes.length != 1) {
			return;
		}
		DataRow bean = (DataRow)panel.tableModel.getRow(indexes[0]);
		if (panel.listener == null) {
			try {
				TableDispatcher.validateRow(
					tableName,
					bean);
			} catch (AppException x) {
				panel.app.showException(x);
				panel.app.resetCursor();
				return;
			}
			panel.app.getSessionInfo()
			.openDocument((Document2)bean);
			return;
		}

		panel.showBusy();

		// Validation is skipped for rows the listener already reports as validated, and every exit
		// after showBusy calls hideBusy.
		if (!panel.listener.isValidated(bean)) {
			try {
				TableDispatcher.validateRow(
					tableName,
					bean);
			} catch (AppException x) {
				panel.app.showException(x);
				panel.hideBusy();
				return;
			}
		}
		panel.listener.select(bean);
		panel.hideBusy();
	}

	final JTable table;
	final String tableName;
	final DocumentPanel panel;
}
