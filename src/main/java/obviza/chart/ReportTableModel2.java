/*
 * Table model for ReportPanel, which stores its owning panel.
 */
package obviza.chart;

import javax.swing.table.DefaultTableModel;

class ReportTableModel2 extends DefaultTableModel {
    /**
     * One flag per column; all three are false, so every cell is read-only, and a column index
     * above 2 would throw.
     */
    boolean[] canEdit = {false, false, false};
    ReportTableModel2(ReportPanel outer, Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
        this.outer = outer;
    }
    final ReportPanel outer;

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit[columnIndex];
    }
}
