/*
 * Single-column table model listing the label of each column spec in the context's hiddenColumns
 * list. It reads the list on every call, so its row count and values follow changes to the list.
 * The header is the translated not-shown caption.
 */
package obviza.ui2;

import javax.swing.table.AbstractTableModel;

import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

class HiddenItemsTableModel extends AbstractTableModel
{
	final AppContext context;

	HiddenItemsTableModel(AppContext context)
	{
		this.context = context;
	}

	public Object getItem(int row)
	{
		return this.context.hiddenColumns.get(row);
	}

	@Override
	public int getRowCount()
	{
		return this.context.hiddenColumns.size();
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
		return Messages.get("nicht_anzeigen");
	}
}
