/*
 * Table model tied to a TaskTablePanel whose isCellEditable answers from three per-column flags,
 * all false, so cells can't be edited; a column index of three or more falls outside the flag
 * array.
 */
package obviza.b.k.report;

import javax.swing.table.DefaultTableModel;

/**
 * Fixes the cell editability of the table
 */
class ColumnEditableTableModel extends DefaultTableModel {

    boolean[] editable = new boolean[]{false, false, false};
    final TaskTablePanel panel;

    ColumnEditableTableModel(final TaskTablePanel panel, final Object[][] rowData, final Object[] columnNames) {
        super(rowData, columnNames);
        this.panel = panel;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable[column];
    }
}
