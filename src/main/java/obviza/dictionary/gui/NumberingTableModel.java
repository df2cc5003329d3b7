/*
 * Table model for the numbering panel that reports every cell as read-only through an array of
 * three false values, one per column.
 */
package obviza.dictionary.gui;

import javax.swing.table.DefaultTableModel;

class NumberingTableModel extends DefaultTableModel {

		@Override
		public boolean isCellEditable(int rowIndex, int colIndex) {
			return editable[colIndex];
		}

		boolean editable[];
		final NumberingPanel panel;

		NumberingTableModel(NumberingPanel numberingPanel, Object data[][],
				Object columnNames[]) {
			super(data, columnNames);
			editable = new boolean[] { false, false, false };
			panel = numberingPanel;
		}
	}
