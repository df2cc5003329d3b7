/*
 * Connects a StockTableModel's JTable to a ColumnLayoutListener through one HeaderMouseAdapter,
 * registered on both the column model and the header, with the model's table name and screen mode
 * as layout key and id.
 */
package obviza.dispatch.ui;

import javax.swing.JTable;

import obviza.core.AppState;
import obviza.ui2.HeaderMouseAdapter;

/**
 * Saves column moves and width changes of the model's table.
 */
public class ColumnBinder {

	public static void bind(AppState appState, StockTableModel model) {
		String table = model.getStockTable();
		int mode =model.getModuleId();
		JTable jTable =model.getTable();
		HeaderMouseAdapter adapter = new HeaderMouseAdapter(new ColumnLayoutListener(model, appState, table, mode));
		jTable.getColumnModel().addColumnModelListener(adapter);
		jTable.getTableHeader().addMouseListener(adapter);
	}
}
