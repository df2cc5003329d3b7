/*
 * Mirrors the JTable's column drags and resizes into the model's own ColumnSpec list and saves the
 * whole list after each change.
 */
package obviza.dispatch.ui;

import java.util.Collections;
import java.util.List;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.app.core.table.ColumnSpec;
import obviza.app.core.dict.DictionaryLoader;
import obviza.ui2.ColumnMoveListener;

final class ColumnLayoutListener implements ColumnMoveListener {

	final StockTableModel model;
	final AppState session;
	final String layoutKey;
	final int tableId;

	ColumnLayoutListener(StockTableModel model, AppState session,
			String layoutKey, int tableId) {
		this.model = model;
		this.session = session;
		this.layoutKey = layoutKey;
		this.tableId = tableId;
	}

	/**
	 * Swaps the two entries in the same list the model returns, so header names and cell values
	 * follow the new order; a failing save leaves the change in memory only.
	 */
	@Override
	public void columnMoved(int fromIndex, int toIndex) {
		List columns = model.getColumns();
		Collections.swap(columns, fromIndex, toIndex);
		try {
			DictionaryLoader.saveColumns(session, layoutKey, tableId,
					columns);
		} catch (AppException ex) {
		}
	}

	/**
	 * Stores the new pixel width on the ColumnSpec and then saves; applyColumnWidths reads that
	 * width at the next setup.
	 */
	@Override
	public void columnResized(int columnIndex, int newWidth) {
		List columns = model.getColumns();
		ColumnSpec column = (ColumnSpec) columns.get(columnIndex);
		column.setWidth(newWidth);
		try {
			DictionaryLoader.saveColumns(session, layoutKey, tableId,
					model.getColumns());
		} catch (AppException ex) {
		}
	}

}
