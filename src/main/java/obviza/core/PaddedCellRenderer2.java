/*
 * Swing table cell renderer that keeps the default look but adds five pixels of empty padding on
 * the left and right of each cell.
 */
package obviza.core;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

class PaddedCellRenderer2 extends DefaultTableCellRenderer {
	Border padding = BorderFactory.createEmptyBorder(0, 5, 0, 5);
	final DataTableModel column;

	PaddedCellRenderer2(final DataTableModel column) {
		this.column = column;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object obj, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {

		super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, column);
		// Wrapping the border set by the superclass call keeps it on the outside and places the
		// padding inside it.
		setBorder(BorderFactory.createCompoundBorder(getBorder(), padding));
		return this;
	}
}
