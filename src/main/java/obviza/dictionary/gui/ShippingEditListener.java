/*
 * Edits the single selected shipping method. With no listener on the view, the row is validated
 * and opened in a PriceDialog whose result goes to a FocusCallback2 built on this listener. With a
 * listener, the row goes to the listener's openTab, and it is validated only when hasTab says no
 * tab exists for it yet.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edits the selected shipping method: in a PriceDialog, or through the bound tab host.
 */
class ShippingEditListener implements ActionListener {

    final JTable focusComponent;
    final String tableName;
    final ShippingMethodPanel view;

    ShippingEditListener(ShippingMethodPanel view, JTable table, String tableName) {
        this.view = view;
        this.focusComponent = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] selected = focusComponent.getSelectedRows();
        // Any selection count other than one returns silently.
        if (selected.length != 1) {
            return;
        }
        DataRow row = (DataRow) view.tableModel.getRow(selected[0]);
        if (view.listener == null) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                view.context.showException(ex);
                view.context.resetCursor();
                return;
            }
            // The dialog gets the class-wide ShippingMethodPanel.tableName, while validation above
            // used the tableName field passed to the constructor.
            new PriceDialog(view.context, ShippingMethodPanel.tableName, row, new FocusCallback2(this)).setVisible(true);
            view.repaint();
        } else {
            // showBusy is paired with hideBusy on the validation-error return and after openTab.
            view.showBusy();
            // Rows that already have a tab are opened without validation.
            if (!view.listener.hasTab(row)) {
                try {
                    TableDispatcher.validateRow(tableName, row);
                } catch (AppException ex) {
                    view.context.showException(ex);
                    view.hideBusy();
                    return;
                }
            }
            view.listener.openTab(row);
            view.hideBusy();
        }
    }
}
