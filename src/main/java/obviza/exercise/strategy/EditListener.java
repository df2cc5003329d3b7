/*
 * Handles the edit action for exactly one selected row, and has two modes set by the panel's
 * selectionHandler. Without a handler, the row is validated and then opened in a StepDialog whose
 * EditCallback reloads the table. With a handler, the row goes to the handler under a busy cursor
 * instead. It is validated first only if the handler does not already accept it.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditListener implements ActionListener {
    final JTable table;
    final String strategyName;
    final StrategyPanel panel;

    EditListener(StrategyPanel panel, JTable table, String strategyName) {
        this.panel = panel;
        this.table = table;
        this.strategyName = strategyName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] selectedRows = table.getSelectedRows();
        // Zero or several selected rows make the action do nothing, and no message is shown.
        if (selectedRows.length != 1) {
            return;
        }
        DataRow last = (DataRow) panel.model.getRow(selectedRows[0]);
        if (panel.selectionHandler == null) {
            try {
                TableDispatcher.validateRow(strategyName, last);
            } catch (AppException ex) {
                panel.context.showException(ex);
                panel.context.resetCursor();
                return;
            }
            // The dialog uses the panel's static strategyName, not this listener's strategyName
            // field; the field is only used for validation.
            StepDialog dialog = new StepDialog(panel.context, StrategyPanel.strategyName, last, new EditCallback(this));
            dialog.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            if (!panel.selectionHandler.accepts(last)) {
                try {
                    TableDispatcher.validateRow(strategyName, last);
                } catch (AppException ex) {
                    panel.context.showException(ex);
                    // The busy cursor set above is cleared on this error path too, so it never
                    // stays on after a failed validation.
                    panel.hideBusy();
                    return;
                }
            }
            panel.selectionHandler.accept(last);
            panel.hideBusy();
        }
    }
}
