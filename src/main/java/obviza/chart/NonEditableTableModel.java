/*
 * Table model for the expense table that refuses edits to every cell, using one false flag per
 * column for its three columns.
 */
package obviza.chart;

import javax.swing.table.DefaultTableModel;

class NonEditableTableModel extends DefaultTableModel {
	boolean[] editable = new boolean[] { false, false, false };
	final ExpenseTablePanel panel;

	NonEditableTableModel(ExpenseTablePanel panel, Object[][] data, Object[] columns) {
		super(data, columns);
		this.panel = panel;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return this.editable[columnIndex];
	}
}
