/*
 * Opens a limit dialog when the add action fires, giving it the shared row limit and a callback
 * that refreshes the owner's table.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddEntryListener implements ActionListener {

    final JTable table;
    final BuildingChooser owner;

    AddEntryListener(BuildingChooser p, JTable t) {
        owner=p;
        table=t;
    }


    @Override
    public void actionPerformed(ActionEvent evt) {
        LimitDialog l2d = new LimitDialog(owner.app,new AddEntryCallback(this),BuildingChooser.rowLimit);
        l2d.setVisible(true);
        // Repaints the owner once the dialog call returns.
        owner.repaint();
    }


}
