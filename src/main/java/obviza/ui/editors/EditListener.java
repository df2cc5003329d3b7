package obviza.ui.editors;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * With no owner, opens the selected status in the modal edit dialog and re-filters afterwards.
 * With an owner, it hands the row over under a busy cursor.
 */
class EditListener implements java.awt.event.ActionListener {
    final JTable table;
    final String tableName;
    final StatusPanel panel;

    EditListener(StatusPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        int[] selectedRows = this.table.getSelectedRows();
        // Acts only when exactly one row is selected.
        if (selectedRows.length != 1) {
            return;
        }
        DataRow row = (DataRow) this.panel.model.getRow(selectedRows[0]);
        if (this.panel.owner == null || !this.panel.owner.hasTab(row)) {
            try {
                // Reads the full row; a failure is reported and nothing opens.
                TableDispatcher.validateRow(this.tableName, row);
            } catch (AppException ex) {
                this.panel.session.showException(ex);
                this.panel.session.resetCursor();
                return;
            }
        }
        if (this.panel.owner == null) {
            NameEditDialog dialog = new NameEditDialog(this.panel.session, StatusPanel.tableName, row,
                    new ResultListener() {
                        public void onResult(Object value) {
                            panel.applyFilter((DataRow) value);
                            table.requestFocus();
                        }
                    });
            dialog.setVisible(true);
            this.panel.repaint();
        } else {
            this.panel.showBusy();
            this.panel.owner.openTab(row);
            this.panel.hideBusy();
        }
    }
}
