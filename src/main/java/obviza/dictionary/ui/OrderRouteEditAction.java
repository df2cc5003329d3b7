/*
 * Handles the edit click on the order route list: the single selected row comes from the panel's
 * model and is checked with TableDispatcher.validateRow, unless the tab host already has a tab for
 * it. It then opens in an EditDialog2 that reports back through OrderRouteSavedCallback, or as a
 * tab when callbacks are set.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edit button of OrderRoutePanel: exactly one selected row is reloaded and opened in a EditDialog2, or as a
 * tab when the panel has a tab host.
 */
class OrderRouteEditAction implements ActionListener {

    final JTable table;
    final String tableName;
    final OrderRoutePanel panel;

    OrderRouteEditAction(OrderRoutePanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // Zero or several selected rows end the action without a message.
        if (rows.length != 1) {
            return;
        }
        DataRow row = (DataRow) panel.model.getRow(rows[0]);
        // Without callbacks the check always runs; with them it is skipped only for a row that
        // already has a tab.
        if (panel.callbacks == null || !panel.callbacks.hasTab(row)) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                panel.app.showException(ex);
                panel.app.resetCursor();
                return;
            }
        }
        if (panel.callbacks == null) {
            new EditDialog2(panel.app, OrderRoutePanel.dictionaryName, row, new OrderRouteSavedCallback(this.panel, this.table)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.callbacks.openTab(row);
            panel.hideBusy();
        }
    }
}
