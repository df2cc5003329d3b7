/*
 * Starts a new entry for the panel, but only after panel.parent.save(true) succeeds. Without
 * panel.helper the row from panel.newEntry() is edited in a modal EntryDialog whose save reloads
 * the entries, refocuses the table and reloads totals; with a helper it opens as a tab under the
 * wait cursor.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class SaveEntryListener implements ActionListener {

        final JTable table;
        final MealAllowancePanel panel;

        SaveEntryListener(MealAllowancePanel panel, JTable table) {
          this.panel = panel;
          this.table = table;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
          // A failed parent save stops here and no dialog or tab opens.
          if (!panel.parent.save(true)) {
                return;
          }
          if (panel.helper == null) {
                new EntryDialog(panel.owner, MealAllowancePanel.tableName, panel.newEntry(),
                        new ResultListener() {
                          @Override
                          public void onResult(Object result) {
                                panel.reloadEntries((DataRow) result);
                                table.requestFocus();
                                panel.parent.loadTotals();
                          }
                        }, panel.travel.getIndex()).setVisible(true);
                panel.repaint();
          } else {
                panel.showWaitCursor();
                // Unlike the edit path, no validateRow check runs before the tab opens.
                panel.helper.openTab(panel.newEntry());
                panel.hideWaitCursor();
          }
        }
  }
