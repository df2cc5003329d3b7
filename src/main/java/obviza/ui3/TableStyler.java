package obviza.ui3;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import obviza.core.AppState;

/**
 * Look of the plain (non DataTableModel) tables.
 */
public class TableStyler {

	/**
	 * Single row selection and fixed column order: these tables are read by row and column
	 * position.
	 */
	public static void styleTable(AppState appState, JTable table) {
		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
	}

	public static void setCenterAlignedColumn(JTable table, int column) {
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		table.getColumnModel().getColumn(column).setCellRenderer(renderer);
	}
}
