/*
 * Deletes the rows selected in the panel's table once the user confirms a list of them. Each
 * selected index is looked up in panel.tableModel, rows that come back null are dropped, and each
 * remaining row adds one line of panel.getCellText to the question. Only a YES answer reaches
 * RecordActions.deleteAll, and only its true result reloads the table with
 * MealAllowancePanel.rowLimit and calls panel.parent.loadTotals.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRowsListener implements ActionListener {

        final JTable table;
        /**
         * Table name handed to RecordActions.deleteAll together with the collected rows and
         * panel.helper.
         */
        final String tableName;
        final MealAllowancePanel panel;

        DeleteRowsListener(MealAllowancePanel panel, JTable table, String tableName) {
          this.panel = panel;
          this.table = table;
          this.tableName = tableName;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
          final int[] selectedRows = table.getSelectedRows();
          // With nothing selected the user gets an error and no question is asked.
          if (selectedRows.length == 0) {
                panel.owner.showError(panel.owner.translate("bitte_waehlen_sie_eine_zeile_aus."));
                return;
          }
          final List list = new ArrayList();
          String rowList = "";
          for (int ii = 0; ii < selectedRows.length; ii++) {
                final int rowIndex = selectedRows[ii];
                final DataRow row = (DataRow) panel.tableModel.getRow(rowIndex);
                if (row != null) {
                      list.add(row);
                      rowList = rowList + "\n" + panel.getCellText(row);
                }
          }
          final int result = panel.owner.askConfirmation(null,
                  panel.owner.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n"
                  + rowList, panel.owner.translate("bestaetigung"),
                  JOptionPane.YES_NO_OPTION);
          // Repaints after the modal question closes, whatever the answer; NO or a closed question
          // then returns without deleting.
          panel.repaint();
          if (result != JOptionPane.YES_OPTION) {

                return;
          }
          // The table reloads and the parent persists only when deleteAll reports success.
          if (RecordActions.deleteAll(tableName, list, panel.helper)) {
                panel.reloadTable(null, MealAllowancePanel.rowLimit);
                panel.parent.loadTotals();
          }
        }
  }
