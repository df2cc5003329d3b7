/*
 * Table model for CategoryDialog that looks up each column's editability in the editable array;
 * with the default array, column 0 is read-only.
 */
package obviza.category.ui2;

class EditableTableModel extends javax.swing.table.DefaultTableModel 
{
	boolean[] editable = {false};
        final CategoryDialog owner;
        EditableTableModel(CategoryDialog owner, Object[][] data, Object[] columnNames)
	{
		super(data, columnNames);
                this.owner = owner;
	}

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        return editable[columnIndex];
    }
}
