/*
 * Handles the add button of a FooterPanel2. When the panel's owner field is null it opens a
 * ColumnDialog on a new record from createRecord. Otherwise it passes that record to
 * owner.owner.handle between showBusy and hideBusy.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class BaseAddAction implements ActionListener {
    final JTable table;
    final FooterPanel2 owner;

    BaseAddAction(FooterPanel2 fp, JTable t) {
        this.owner = fp;
        this.table = t;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.owner == null) {
            new ColumnDialog(owner.context, FooterPanel2.tableName, owner.createRecord(), new ResultListener() {
                @Override
                public void onResult(Object val) {
                    // With panelHost set, dictionaries for the table are reloaded before the value
                    // goes to it. Otherwise the panel is refiltered with the returned row and
                    // focus goes back to the table.
                    if (owner.panelHost != null) {
                        TableDispatcher.reloadDicts(FooterPanel2.tableName);
                        owner.panelHost.applyValue(val);
                    } else {
                        owner.applyFilter((DataRow) val);
                        table.requestFocus();
                    }
                }
            }).setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            owner.owner.handle(owner.createRecord());
            owner.hideBusy();
        }
    }
}
