/*
 * Opens the one selected AttributePanel row for editing after validating it through
 * TableDispatcher. It then either shows a PropertyDialog with EditCallback2 or passes the row to
 * the panel's parent listener.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditAction2 implements ActionListener {

	final AttributePanel panel;
	final JTable table;
	final String tableName;

	EditAction2(AttributePanel panel, JTable table, String tableName) {
		this.panel = panel;
		this.table = table;
		this.tableName = tableName;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int[] items = table.getSelectedRows();
		// Runs only for exactly one selected row; otherwise nothing happens.
		if (items.length != 1) {
			return;
		}
		DataRow v = (DataRow) panel.model.getRow(items[0]);
		if (panel.parentListener == null) {

			try {
				TableDispatcher.validateRow(tableName, v);
			} catch (AppException e) {
				panel.session.showException(e);
				panel.session.resetCursor();
				return;
			}

			PropertyDialog d = new PropertyDialog(panel.session, AttributePanel.dictName, v, new EditCallback2(this));
			d.setVisible(true);
			panel.repaint();

		} else {

			panel.showBusy();
			// Validation is skipped when the parent listener already has a tab for this row; on
			// failure the busy state is cleared before returning.
			if (!panel.parentListener.hasTab(v)) {
				try {
					TableDispatcher.validateRow(tableName, v);
				} catch (AppException e) {
					panel.session.showException(e);
					panel.hideBusy();
					return;
				}
			}
			panel.parentListener.select(v);
			panel.hideBusy();
		}
	}
}
