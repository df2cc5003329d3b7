/*
 * Default table cell renderer that adds 5 pixels of empty space to the left and right of the cell
 * text.
 */
package obviza.dispatch.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

class PaddedCellRenderer extends DefaultTableCellRenderer {

	Border border = BorderFactory.createEmptyBorder(0, 5, 0, 5);

	final StockTableModel model;

	PaddedCellRenderer(StockTableModel model) {
		super();
		this.model = model;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
		// Wrapped on every call around the border the superclass has just set for the focus or
		// no-focus state, so the padding does not pile up across calls.
		setBorder(BorderFactory.createCompoundBorder(getBorder(), border));
		return this;
	}
}
