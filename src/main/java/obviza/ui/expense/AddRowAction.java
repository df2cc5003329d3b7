/*
 * On an action event it opens a LimitDialog for owner.app with ItemTypePicker.rowLimit and an
 * AddRowCallback, then repaints the picker; the callback adds the row when the dialog reports a
 * result.
 */
package obviza.ui.expense;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddRowAction implements ActionListener {

    final ItemTypePicker owner;
    final JTable table;

    AddRowAction(ItemTypePicker owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        new LimitDialog(owner.app, new AddRowCallback(this), ItemTypePicker.rowLimit).setVisible(true);
        owner.repaint();
    }
}
