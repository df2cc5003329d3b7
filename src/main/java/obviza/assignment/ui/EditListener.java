/*
 * Handles the edit button: it opens the single selected row in a tab through the bound handler,
 * and validates the row first only when no tab for that row is open yet.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.dictionary.TaskResult;

class  EditListener  implements ActionListener {
    final JTable table;
    final String sg;
    final TestPanel sf;

    EditListener(TestPanel sf, JTable table, String sg) {
        this.sf = sf;
        this.table = table;
        this.sg = sg;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] sels = table.getSelectedRows();
        // A selection of zero rows or of several rows is ignored without any message, unlike in
        // the delete handler.
        if (sels.length != 1) return;
        
        DataRow r = (DataRow)sf.model.getRow(sels[0]);
        TaskResult t = (TaskResult) r;
               
        if (sf.handler != null) {
            sf.showBusy();
            if (!sf.handler.hasTab(r)) {
                try {
                    TableDispatcher.validateRow(sg, r);
                }
                catch (AppException ex) {
                    sf.app.showException(ex);
                    sf.hideBusy();
                    return;
                }
            }
            sf.handler.openTab(r);
            sf.hideBusy();
        }
    }
}
