/*
 * Table model whose isCellEditable reads a per-column flag array; all three flags start false, so
 * no cell is editable. It also keeps its owning panel.
 */
package obviza.chart;

import javax.swing.table.DefaultTableModel;

class ColumnEditableTableModel2 extends DefaultTableModel {

    boolean[] editableColumns = {false, false, false};

    final StatisticsTablePanel owner;

    ColumnEditableTableModel2(StatisticsTablePanel owner, Object[][] data, Object[] header) {
        super(data, header);
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editableColumns[column];
    }
}
