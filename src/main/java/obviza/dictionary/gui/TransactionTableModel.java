/*
 * Table model for a TransactionPanel in which every cell is read-only, looked up by column in a
 * fixed array of five false flags.
 */
package obviza.dictionary.gui;

import javax.swing.table.DefaultTableModel;

class TransactionTableModel extends DefaultTableModel {

  TransactionPanel target;
  
  /**
   * Only five entries, so column indexes must be 0 to 4; isCellEditable for a sixth column would
   * throw ArrayIndexOutOfBoundsException.
   */
  boolean[] editable = new boolean[]{false, false, false, false, false};

  TransactionTableModel(TransactionPanel target, Object[][] rowData, Object[] columnNames) {
    super(rowData, columnNames);
    this.target = target;
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    // The row is not consulted; editability depends on the column alone.
    return editable[col];
  }

}
