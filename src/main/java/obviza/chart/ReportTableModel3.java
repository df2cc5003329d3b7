/*
 * Table model for the three-column report table in which every cell is read-only. canEdit is
 * indexed by column, so a model with a fourth column would throw ArrayIndexOutOfBoundsException in
 * isCellEditable.
 */
package obviza.chart;

import javax.swing.table.DefaultTableModel;

class ReportTableModel3 extends DefaultTableModel {

    boolean[] canEdit = new boolean[]{false, false, false};
    final SalesReportPanel panel;

    ReportTableModel3(SalesReportPanel salesreportpanel, Object[][] arrayOfObject, Object[] name)
    {
        super(arrayOfObject,name);
        panel = salesreportpanel;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit [columnIndex];
    }
};
