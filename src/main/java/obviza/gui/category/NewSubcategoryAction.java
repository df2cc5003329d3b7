/*
 * Creates a subcategory from an item built by the owning panel. Without a change listener, a
 * SubcategoryDialog is opened with the panel's category preselected, and the saved row is sent to
 * the table handler or used to reload the panel. With a change listener, the fresh item goes
 * straight to the listener.
 */
package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class NewSubcategoryAction implements ActionListener {

    final JTable table;
    final SubcategoryPanel owner;

    NewSubcategoryAction(final SubcategoryPanel panel, final JTable table) {
        this.owner = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (owner.changeListener == null) {
            final SubcategoryDialog dialog;
            (dialog = new SubcategoryDialog(owner.context, SubcategoryPanel.dictionaryName,
                    owner.createItem(),
                    new ResultListener(){

                        @Override
                        public void onResult(Object result) {
                            // When a table handler is set, the dictionary cache is reloaded before
                            // the handler gets the new row. Otherwise the panel itself is reloaded
                            // and the table refocused.
                            if (owner.tableHandler != null) {
                                TableDispatcher.reloadDicts(SubcategoryPanel.dictionaryName);
                                owner.tableHandler.accept(result);
                            } else {
                                owner.reload((DataRow)result);
                                table.requestFocus();
                            }

                        }
                    })).selectCategory(owner.category);
            // selectCategory must run before the dialog is shown, so the panel's category is
            // already chosen when it opens.
            dialog.setVisible(true);
            owner.repaint();
        } else {
            owner.showBusy();
            owner.changeListener.accept(owner.createItem());
            owner.hideBusy();
        }

    }
}
