/*
 * Table model that forbids editing any cell; one flag per column, all false, decides
 * isCellEditable.
 */
package obviza.chart;

import javax.swing.table.DefaultTableModel;

 class ReportTableModel extends DefaultTableModel {
	 boolean[] editableColumns = new boolean[]{ false, false, false };
	 final ReportTablePanel owner;

	 ReportTableModel(ReportTablePanel owner, Object[][] rowData, Object[] columnNames) {
		 super(rowData, columnNames);
		 this.owner = owner;
	 }

	 @Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Only columns 0 to 2 have a flag.
			return editableColumns[columnIndex];
		}
}
