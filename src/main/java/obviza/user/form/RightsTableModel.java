package obviza.user.form;

import javax.swing.table.DefaultTableModel;

/**
 * Model of the rights table: column 0 names the area, column 1 is its Boolean checkbox and the only
 * editable cell.
 */
class RightsTableModel extends DefaultTableModel {

	final RightsPanel owner;

	RightsTableModel(RightsPanel owner, Object[][] data, String[] columnNames) {
		super(data, columnNames);
		this.owner = owner;
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnIndex == 1 ? Boolean.class : String.class;
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex == 1;
	}
}
