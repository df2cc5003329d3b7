/*
 * Table model built for a TableView, whose three columns all refuse editing.
 */
package obviza.chart;

import javax.swing.table.DefaultTableModel;

class EditableTableModel extends DefaultTableModel {
    boolean[] columnEditables = new boolean[] {
      false, false, false
    };
    final TableView view;

    EditableTableModel(TableView pStatisticsTablePanel,
    		Object[][] pDataVector, Object[] pColumnIdentifiers) {
      super(pDataVector, pColumnIdentifiers);
      view = pStatisticsTablePanel;
    }

    /**
     * Looks the column up in columnEditables, so columns 0 to 2 return false; a column index of
     * three or more throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
      return columnEditables[column];
    }
  }
