/*
 * Renders table cells as DefaultTableCellRenderer does, then wraps the border it chose with five
 * pixels of empty padding on the left and right.
 */
package obviza.core;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

class PaddedCellRenderer extends DefaultTableCellRenderer {

	Border cellBorder = BorderFactory.createEmptyBorder(0, 5, 0, 5);
	final DataTableModel dm;

	PaddedCellRenderer(DataTableModel dm) {
		this.dm = dm;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		// The compound is rebuilt on each call from the border the superclass just set, so the
		// padding does not pile up across cells.
		setBorder(BorderFactory.createCompoundBorder(getBorder(), cellBorder));
		return this;
	}

}
