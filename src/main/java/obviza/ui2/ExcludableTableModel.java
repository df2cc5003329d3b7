/*
 * Table model over fixed data that looks up editability per column in editableColumns, whose
 * single entry keeps column 0 read-only.
 */
package obviza.ui2;

import javax.swing.table.DefaultTableModel;

class ExcludableTableModel extends DefaultTableModel
{
	boolean[] editableColumns = new boolean[] { false };

	final AppContext context;

	ExcludableTableModel(AppContext context, Object[][] data, Object[] columnNames)
	{
		super(data, columnNames);
		this.context = context;
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return this.editableColumns[column];
	}
}
