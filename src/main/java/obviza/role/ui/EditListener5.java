package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditListener5 implements ActionListener {

    final JTable table;
    final String dictionaryName;
    final StatePanel panel;

    EditListener5(StatePanel panel, JTable table, String dictionaryName) {
        this.panel = panel;
        this.table = table;
        this.dictionaryName = dictionaryName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] indices = table.getSelectedRows();
        // No selection or a multi-row selection is ignored without a message.
        if (indices.length != 1) {
            return;
        }
        DataRow selected = (DataRow) panel.model.getRow(indices[0]);
        if (panel.handler == null) {
            try {
                // The row is validated before the dialog opens. On failure the error is shown and
                // no dialog appears.
                TableDispatcher.validateRow(dictionaryName, selected);
            } catch (AppException e) {
                panel.context.showException(e);
                panel.context.resetCursor();
                return;
            }
            new StateEditDialog(panel.context, StatePanel.dictionaryName, selected, new EditCallback5(this)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            // A row the handler is already editing skips validation and is reopened directly.
            if (!panel.handler.hasTab(selected)) {
                try {
                    TableDispatcher.validateRow(dictionaryName, selected);
                } catch (AppException e) {
                    panel.context.showException(e);
                    panel.hideBusy();
                    return;
                }
            }
            panel.handler.open(selected);
            panel.hideBusy();
        }
    }
}
