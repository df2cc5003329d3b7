/*
 * Shows the description of a single selected task in the owning panel's detail area, loading the
 * task's data before reading it.
 */
package obviza.answer.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import obviza.core.AppException;
import obviza.dict.TaskDao;
import obviza.dictionary.DictTask;

class SelectionHandler implements ListSelectionListener {

    final TaskSetPanel2 owner;

    SelectionHandler(TaskSetPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent lse) {
        int[] rows = owner.table.getSelectedRows();
        // With zero or several selected rows there is nothing to describe, so the detail area is
        // emptied.
        if (rows.length != 1) {
            owner.detailArea.setText("");
        } else {
            DictTask t = (DictTask) owner.tableModel.getRow(rows[0]);
            try {
                // The row goes through TaskDao.load before its description is read; if loading
                // fails, the error is shown and the previous detail text stays.
                TaskDao.load(t);
            } catch (AppException ex) {
                owner.host.showException(ex);
                return;
            }
            owner.detailArea.setText(t.getDescription());
        }
    }
}
