/*
 * Opens the selected row for editing, or hands it to the owner's editor when one is set. Exactly
 * one selected row is required; any other count does nothing. Without an editor, the row is
 * validated and a modal ShelfDialog2 opens with an EditRowCallback. With an editor, validation
 * runs only when the editor has no tab for the row yet.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditRowListener implements ActionListener {

    final JTable table;
    final String tableName;
    final BuildingChooser owner;

    EditRowListener(BuildingChooser p, JTable t, String s) {
        owner = p;
        table = t;
        tableName = s;
    }

    @Override public void actionPerformed(ActionEvent evt) {
        int[] sel = table.getSelectedRows();
        // check multiple selection
        if (sel.length != 1) return;

        // get DataRow
        DataRow item =  (DataRow) owner.tableModel.getRow(sel[0]);


        if (owner.editor == null) { // regular call
            // check data
            try {TableDispatcher.validateRow(tableName, item);}
            catch(AppException ae) {
              owner.app.showException(ae);
              owner.app.resetCursor();
              return;
            }
            // create and show dialog
            ShelfDialog2 shd = new ShelfDialog2(owner.app,BuildingChooser.shelfType,item,new EditRowCallback(this));
            // The dialog is modal, so setVisible blocks until it is hidden, and the repaint
            // follows.
            shd.setVisible(true);
            owner.repaint();
        }
        else { // pass the item to the selection handler
            // The busy indicator is hidden again on both the validation-error path and the normal
            // path.
            owner.showBusy();
            if (!owner.editor.hasTab(item)) {
                // check data
                try {TableDispatcher.validateRow(tableName, item);}
                catch (AppException ae) {
                    owner.app.showException(ae);
                    owner.hideBusy();
                    return;
                }
            }
            // return
            owner.editor.accept(item);
            owner.hideBusy();
        }
    }
}
