/*
 * Takes the single selected row from the panel's itemModel and opens it through the panel's frame
 * as tab host, with the busy cursor shown meanwhile.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ListenerCallbacks;

/**
 * Opens the selected item of the person in its own tab of the library window.
 */
class OpenItemListener implements ActionListener {
    final JTable table;
    final String itemType;
    final PersonPanel2 panel;

    OpenItemListener(PersonPanel2 v, JTable table, String itemType) {
        this.panel = v;
        this.table = table;
        this.itemType = itemType;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        int[] r = this.table.getSelectedRows();
        // Nothing happens unless exactly one row is selected.
        if (r.length != 1) {
            return;
        }
        DataRow rs = (DataRow) this.panel.itemModel.getRow(r[0]);
        ListenerCallbacks host = this.panel.frame;
        this.panel.showBusy();
        // Validation runs only for rows without an open tab. A failure shows the exception and
        // clears the busy cursor before the early return.
        if (!host.hasTab(rs)) {
            try {
                TableDispatcher.validateRow(this.itemType, rs);
            } catch (AppException de) {
                this.panel.appContext.showException(de);
                this.panel.hideBusy();
                return;
            }
        }
        host.openTab(rs);
        this.panel.hideBusy();
    }
}
