package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;
import obviza.ui2.ResultListener;

/**
 * Opens a LimitDialog with the panel's row limit. When it reports a result, the table is reloaded
 * and focus returns to the table.
 */
class AddEntryListener implements ActionListener {

          final JTable table;
          final MealAllowancePanel panel;

          AddEntryListener(MealAllowancePanel panel, JTable table) {
                this.panel = panel;
                this.table = table;
          }

          @Override
          public void actionPerformed(ActionEvent e) {
                new LimitDialog(panel.owner, new ResultListener() {
                    @Override
                    public void onResult(Object result) {
                        // Reloads with -1, unlike the row limit passed after a delete.
                        panel.reloadTable(null, -1);
                        table.requestFocus();
                    }
                }, MealAllowancePanel.rowLimit).setVisible(true);
                panel.repaint();
          }
    }
