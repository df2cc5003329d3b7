/*
 * Single-column table model listing the label of each column spec in the context's visibleColumns
 * list. It reads the list on every call, so its row count and values follow changes to the list.
 * The header is the translated columns-to-show caption.
 */
package obviza.ui2;

import javax.swing.table.AbstractTableModel;

import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

class SelectedItemsTableModel extends AbstractTableModel
{
	final AppContext context;

	SelectedItemsTableModel(AppContext context)
	{
		this.context = context;
	}

	public Object getItem(int row)
	{
		return this.context.visibleColumns.get(row);
	}

	@Override
	public int getRowCount()
	{
		return this.context.visibleColumns.size();
	}

	@Override
	public int getColumnCount()
	{
		return 1;
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		return ((ColumnSpec) this.getItem(row)).getLabel();
	}

	@Override
	public String getColumnName(int column)
	{
		return Messages.get("spalten_zum_anzeigen");
	}
}
