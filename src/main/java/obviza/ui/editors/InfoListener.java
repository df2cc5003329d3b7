/*
 * Opens a LimitDialog started with StatusPanel.rowLimit; whatever value it reports, the callback
 * reloads the panel with no row and limit -1, then moves focus back to the table, and the panel is
 * repainted after setVisible returns.
 */
package obviza.ui.editors;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;
import obviza.ui2.ResultListener;

/**
 * Opens the row-limit dialog; its result reloads the table without a limit.
 */
class InfoListener implements java.awt.event.ActionListener {
    final JTable table;
    final StatusPanel panel;

    InfoListener(StatusPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        new LimitDialog(this.panel.session, new ResultListener() {
            public void onResult(Object value) {
                panel.reload(null, -1);
                table.requestFocus();
            }
        }, StatusPanel.rowLimit).setVisible(true);
        this.panel.repaint();
    }
}
