/*
 * Opens the single selected row for editing. When the panel has no host, it uses a
 * DesignationDialog that reports back through EditResultCallback; otherwise it hands the row to
 * host.select. A row not yet open in a host tab is first checked by TableDispatcher.validateRow,
 * and a failure shows the error and ends the action.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui.DesignationDialog;

class EditItemListener2 implements ActionListener {
    final JTable table;
    final String itemType;
    final ItemPanel2 panel;

    EditItemListener2(ItemPanel2 v, JTable table, String itemType) {
        this.panel = v;
        this.table = table;
        this.itemType = itemType;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        int[] r = this.table.getSelectedRows();
        // Zero or several selected rows do nothing, and no message is shown.
        if (r.length != 1) {
            return;
        }
        DataRow rs = (DataRow) this.panel.model.getRow(r[0]);
        if (this.panel.host == null) {
            DesignationDialog dlg = new DesignationDialog(this.panel.application, ItemPanel2.itemType, rs, new EditResultCallback(this));
            dlg.setVisible(true);
            this.panel.repaint();
            return;
        }
        this.panel.showBusy();
        if (!this.panel.host.hasTab(rs)) {
            try {
                TableDispatcher.validateRow(this.itemType, rs);
            } catch (AppException de) {
                this.panel.application.showException(de);
                // The busy cursor is cleared on this early return as well.
                this.panel.hideBusy();
                return;
            }
        }
        this.panel.host.select(rs);
        this.panel.hideBusy();
    }
}
