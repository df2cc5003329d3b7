/*
 * Opens the person selected in the panel's person table for editing, taking the row from the
 * panel's personModel. The shared PersonPanel2 supplies the model, the optional host, the app
 * context and the busy cursor.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditPersonListener implements ActionListener {
    final JTable table;
    final String itemType;
    final PersonPanel2 panel;

    EditPersonListener(PersonPanel2 v, JTable table, String itemType) {
        this.panel = v;
        this.table = table;
        this.itemType = itemType;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        int[] r = this.table.getSelectedRows();
        // Acts only when exactly one row is selected.
        if (r.length != 1) {
            return;
        }
        DataRow rs = (DataRow) this.panel.personModel.getRow(r[0]);
        // Without a host, the person opens in an EditDialog and EditPersonCallback refilters
        // afterwards.
        if (this.panel.host == null) {
            EditDialog dlg = new EditDialog(this.panel.appContext, PersonPanel2.personTableName, rs, new EditPersonCallback(this));
            dlg.setVisible(true);
            this.panel.repaint();
            return;
        }
        this.panel.showBusy();
        // A row whose tab is already open is passed straight to openTab without validation.
        // Otherwise TableDispatcher.validateRow must succeed first. On failure the busy cursor is
        // reset before the early return, so the panel is not left showing it.
        if (!this.panel.host.hasTab(rs)) {
            try {
                TableDispatcher.validateRow(this.itemType, rs);
            } catch (AppException de) {
                this.panel.appContext.showException(de);
                this.panel.hideBusy();
                return;
            }
        }
        this.panel.host.openTab(rs);
        this.panel.hideBusy();
    }
}
