/*
 * Runs the add button of DictStatusPanel. Without a bound handler, it opens a PropertyEditDialog
 * for a fresh row, and its ResultCallback deals with the saved row. With a handler bound, it
 * passes the fresh row straight to the handler under a busy cursor.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener2 implements ActionListener {

    final JTable table;
    final DictStatusPanel panel;

    AddActionListener2(DictStatusPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // handler is set only through DictStatusPanel.bind; while it is null, the panel edits new
        // rows through its own dialog.
        if (panel.handler == null) {
            PropertyEditDialog dlg = new PropertyEditDialog(panel.session,
                    DictStatusPanel.tableName, panel.createNewItem(), new ResultCallback(this));
            dlg.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.handler.handle(panel.createNewItem());
            panel.hideBusy();
        }
    }
}
