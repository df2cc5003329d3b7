/*
 * Opens a LimitDialog for the owning TaskPanel when the action fires; an AddRecordCallback built
 * from this action later reloads the page and refocuses the table.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddRecordAction implements ActionListener {

    AddRecordAction(TaskPanel parent, JTable rt) {
        this.owner = parent;
        this.table = rt;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog starts from TaskPanel.rowLimit, and its callback reloads the list.
        LimitDialog pxd = new LimitDialog(owner.app, new AddRecordCallback(this), TaskPanel.rowLimit);
        pxd.setVisible(true);
        // Repaints the owner once setVisible has returned.
        owner.repaint();
    }

    /**
     * owner and table are package-visible so that AddRecordCallback can reach them through its
     * parent reference.
     */
    final TaskPanel owner;
    final JTable table;
}
