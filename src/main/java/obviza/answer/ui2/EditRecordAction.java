/*
 * Saves the current item through the owner's ItemTabPanel controller and, only if save(true)
 * succeeds, opens the item for editing: in an AnswerDialog when the owner has no observer,
 * otherwise as a tab in the observer.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.dictionary.TransactionRecord;

class EditRecordAction implements ActionListener {

    EditRecordAction(TaskPanel parent, JTable table) {
        this.owner = parent;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The controller must be an ItemTabPanel, or this cast throws ClassCastException.
        if (!((ItemTabPanel) owner.controller).save(true)) {
            return;
        }
        if (owner.observer == null) {
            TransactionRecord tr = ((ItemTabPanel) owner.controller).getSaveState();
            AnswerDialog sd = new AnswerDialog(owner.app, TaskPanel.dictName, owner.createItem(), new EditRecordCallback(this), owner.currentItem.getIndex(), tr);
            sd.setVisible(true);
            owner.repaint();
        } else {
            owner.onOpen();
            owner.observer.openTab(owner.createItem());
            owner.onClose();
        }
    }

    final TaskPanel owner;
    final JTable table;
}
