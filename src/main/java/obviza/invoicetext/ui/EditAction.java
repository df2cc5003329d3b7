package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edit button of InvoiceTypePanel. Exactly one selected row is reloaded and opened in an
 * InvoiceTypeDialog, or as a tab when the panel has a tab host.
 */
class EditAction extends SelectionHost {

    final String tableName;

    EditAction(InvoiceTypePanel panel, JTable table, String tableName) {
        super(panel, table);
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selected = focusTarget.getSelectedRows();
        // With zero or several rows selected, the click does nothing.
        if (selected.length != 1) {
            return;
        }
        DataRow item = (DataRow) panel.model.getRow(selected[0]);
        try {
            TableDispatcher.validateRow(tableName, item);
        } catch (AppException ex) {
            panel.app.showException(ex);
            panel.app.resetCursor();
            return;
        }
        if (panel.owner == null) {
            new InvoiceTypeDialog(panel.app, tableName, item, new SelectionCallback(this)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.owner.openTab(item);
            panel.hideBusy();
        }
    }
}
