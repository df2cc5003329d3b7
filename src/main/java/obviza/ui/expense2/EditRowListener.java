/*
 * Opens the single selected row of the panel's table for editing: in a modal EntryDialog when
 * panel.helper is null, otherwise as a tab through the helper. Before opening, the row goes
 * through TableDispatcher.validateRow(tableName, entry); a thrown AppException is shown, the
 * cursor is restored and nothing opens. In the tab path that check is skipped when helper.hasTab
 * already reports a tab for the entry.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class EditRowListener implements ActionListener {

        final JTable table;
        /**
         * Used only for validateRow; the dialog itself is given MealAllowancePanel.tableName.
         */
        final String tableName;
        final MealAllowancePanel panel;

        EditRowListener(MealAllowancePanel panel, JTable table, String tableName) {
                this.panel = panel;
                this.table = table;
                this.tableName = tableName;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
                final int[] selectedRows =
                        table.getSelectedRows();

                // Zero or several selected rows do nothing, with no message.
                if (selectedRows.length == 1) {
                    final int rowIndex = selectedRows[0];
                    final DataRow entry =
                            (DataRow) panel.tableModel.getRow(rowIndex);
                    if (panel.helper == null) {
                        try {
                            TableDispatcher.validateRow(tableName, entry);
                        } catch (AppException ex) {
                            panel.owner.showException(ex);
                            panel.owner.restoreCursor();
                            return;
                        }
                          // The dialog stores the travel's index into the entry; on a save it
                          // reports the row back, which reloads the panel's entries, refocuses the
                          // table and reloads the parent's totals.
                          new EntryDialog(panel.owner, MealAllowancePanel.tableName, entry, new ResultListener() {
                            @Override
                            public void onResult(Object result) {
                                panel.reloadEntries((DataRow) result);
                                table.requestFocus();
                                panel.parent.loadTotals();
                            }
                          }, panel.travel.getIndex()).setVisible(true);
                          // The dialog is modal, so setVisible(true) blocks and this repaint runs
                          // only after it closes.
                          panel.repaint();
                    } else {
                          // The wait cursor goes on before validation. A failed validation ends
                          // with restoreCursor and hideWaitCursor.
                          panel.showWaitCursor();

                          if (!panel.helper.hasTab(entry)) {
                              try {
                                  TableDispatcher.validateRow(tableName, entry);
                              } catch (AppException ex) {
                                  panel.owner.showException(ex);
                                  panel.owner.restoreCursor();
                                  panel.hideWaitCursor();
                                return;
                              }
                          }
                          panel.helper.openTab(entry);
                          panel.hideWaitCursor();
                    }
                }
          }
}
