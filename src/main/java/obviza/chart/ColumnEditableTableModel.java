/*
 * Table model built from row data and column names whose per-column editability comes from
 * columnEditable; both entries start false, so columns 0 and 1 are read-only.
 */
package obviza.chart;

import javax.swing.table.DefaultTableModel;

class ColumnEditableTableModel extends DefaultTableModel {

    boolean[] columnEditable = new boolean[]{false, false};
    final ArticleTablePanel owner;

    ColumnEditableTableModel(ArticleTablePanel owner, Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
        this.owner = owner;
    }


    @Override
    public boolean isCellEditable(int row, int column) {
        return columnEditable[column];
    }
}
