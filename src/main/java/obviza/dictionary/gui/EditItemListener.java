/*
 * Opens the single selected row of the TaxRatePanel for editing. With no panel callback, the row
 * is validated through TableDispatcher and shown in a TaxRateDialog, and an EditItemCallback
 * handles the saved result. With a callback, the row goes to the callback's openTab, and it is
 * validated first only when hasTab reports no tab for it.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edits the selected row of the TaxRatePanel: in a TaxRateDialog, or through the bound tab host.
 */
class EditItemListener implements ActionListener {

    final JTable table;
    final String tableName;
    final TaxRatePanel panel;

    EditItemListener(TaxRatePanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] selected = table.getSelectedRows();
        // Zero or several selected rows do nothing, and no message is shown.
        if (selected.length != 1) {
            return;
        }
        DataRow row = (DataRow) panel.tableModel.getRow(selected[0]);
        if (panel.callback == null) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                panel.session.showException(ex);
                panel.session.resetCursor();
                return;
            }
            new TaxRateDialog(panel.session, TaxRatePanel.dictName, row, new EditItemCallback(panel, this.table)).setVisible(true);
            panel.repaint();
        } else {
            // The busy indicator is turned on before the tab check and turned off both on the
            // validation-error return and after openTab.
            panel.showBusy();
            // A row that already has a tab skips validation and is passed straight to openTab.
            if (!panel.callback.hasTab(row)) {
                try {
                    TableDispatcher.validateRow(tableName, row);
                } catch (AppException ex) {
                    panel.session.showException(ex);
                    panel.hideBusy();
                    return;
                }
            }
            panel.callback.openTab(row);
            panel.hideBusy();
        }
    }
}
