/*
 * Opens the single selected role row either in EntryEditDialog2 (no listener bound) or as a tab
 * through the bound listener. In dialog mode TableDispatcher.validateRow always runs first. In tab
 * mode it runs only when the listener does not accept the row. A failed validation shows the
 * exception and stops without opening anything.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditListener4 implements ActionListener {

    final JTable table;
    final String roleName;
    final RolePanel2 panel;

    EditListener4(RolePanel2 panel, JTable table, String roleName) {
        this.panel = panel;
        this.table = table;
        this.roleName = roleName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] rows = this.table.getSelectedRows();
        // Edit needs exactly one selected row; zero or several rows return silently.
        if (rows.length != 1) {
            return;
        }
        DataRow element = (DataRow) this.panel.model.getRow(rows[0]);
        if (panel.listener == null) {
            try {
                TableDispatcher.validateRow(roleName, element);
            } catch (AppException ex) {
                this.panel.context.showException(ex);
                this.panel.context.resetCursor();
                return;
            }
            new EntryEditDialog2(this.panel.context, RolePanel2.tableName, element, new EditCallback2(this)).setVisible(true);
            this.panel.repaint();
        } else {
            panel.showBusy();
            // Rows the listener accepts skip validation and go straight to openTab.
            if (!panel.listener.accepts(element)) {
                try {
                    TableDispatcher.validateRow(roleName, element);
                } catch (AppException ex) {
                    this.panel.context.showException(ex);
                    // Paired with showBusy above so the wait cursor does not stay after a failed
                    // validation.
                    panel.hideBusy();
                    return;
                }
            }
            panel.listener.openTab(element);
            panel.hideBusy();
        }
    }
}
