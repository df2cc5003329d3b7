/*
 * Keeps the report list read-only: each of its three columns is marked not editable, and a model
 * with more columns would index past this array.
 */
package obviza.chart;

import javax.swing.table.DefaultTableModel;

class ReportTableModel4 extends DefaultTableModel {
  boolean[] editableColumns = {false, false, false};
  final ReportPanel2 panel;

  ReportTableModel4(ReportPanel2 panel, Object[][] rows, Object[] columnNames) {
	super(rows, columnNames);
	this.panel = panel;
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
	return editableColumns[columnIndex];
  }
}
