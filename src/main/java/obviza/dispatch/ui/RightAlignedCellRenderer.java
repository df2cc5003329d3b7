/*
 * Padded renderer that StockTableModel uses for columns of type 7, setting its right alignment
 * after construction.
 */
package obviza.dispatch.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

class RightAlignedCellRenderer extends DefaultTableCellRenderer {

	Border border = BorderFactory.createEmptyBorder(0, 5, 0, 5);

	final StockTableModel model;

	RightAlignedCellRenderer(StockTableModel model) {
		super();
		this.model = model;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		// Built anew on each call on top of the border the superclass just chose, so the padding
		// never accumulates.
		setBorder(BorderFactory.createCompoundBorder(getBorder(), border));
		return this;
	}
}
