/*
 * Table model for the account statement that keeps every cell read-only. isCellEditable looks up
 * the column in an all-false array of eight flags, so column indices must stay below eight.
 */
package obviza.chart;

import javax.swing.table.DefaultTableModel;

class ReportTableModel5 extends DefaultTableModel {
   final AccountStatementPanel panel;
   boolean[] editableColumns = new boolean[]{false, false, false, false, false, false, false, false};

   ReportTableModel5(AccountStatementPanel owner, Object[][] data, Object[] columnNames) {
      super(data, columnNames);
      this.panel = owner;
   }

   @Override
   public boolean isCellEditable(int row, int col) {
      return this.editableColumns[col];
   }
}
