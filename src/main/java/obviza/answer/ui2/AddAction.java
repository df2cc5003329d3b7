/*
 * Handles the add command of a TaskSetPanel2 for the set it currently holds. When owner.owner is
 * present, a fresh row from createRow is handed to it under a busy cursor. Otherwise the set is
 * looked up, its record state loaded, and an AnswerDialog opened on the new row, whose AddCallback
 * reapplies the filter with the dialog's result.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.DictSetDao;
import obviza.dictionary.DictionarySet;
import obviza.dictionary.TransactionRecord;
import obviza.core.Translator.Messages;
import obviza.h.records.RecordActions;

class AddAction implements ActionListener {
    final JTable table;
    final TaskSetPanel2 owner;

    AddAction(TaskSetPanel2 owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // A setId of 0 is rejected with a translated error before any row is created or anything
        // is loaded.
        if (owner.setId == 0) {
            owner.host.showError(Messages.get("bitte_ein_aufgabenset_auswaehlen."));
            return;
        }
        if (owner.owner != null) {
            owner.showBusy();
            owner.owner.accept(owner.createRow());
            owner.hideBusy();
        } else {
            DictionarySet set = null;
            try {
                set = DictSetDao.findById(owner.setId);
            } catch (AppException exc) {
                owner.host.showException(exc);
                return;
            }
            TransactionRecord st = RecordActions.loadRecord(owner.host, owner.stateListener, set,
                    TaskSetPanel2.dictTableName, new JButton());
            DataRow value = owner.createRow();
            AnswerDialog dialog = new AnswerDialog(owner.host, TaskSetPanel2.dictTableName, value,
                    new AddCallback(this), owner.setId, st);
            dialog.setVisible(true);
            owner.repaint();
        }
    }
}
