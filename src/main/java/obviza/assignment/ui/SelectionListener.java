/*
 * Enables or disables the release and rate buttons from the progress status of the selected rows,
 * and runs on every selection change of the panel's table.
 */
package obviza.assignment.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import obviza.dictionary.TaskResult;

class SelectionListener implements ListSelectionListener {
    final TestPanel tsp;

    SelectionListener(TestPanel tsp) {
        this.tsp = tsp;
        
    }
/**aktiving buttons */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        int[] sels = tsp.table.getSelectedRows();
        if (sels.length == 0) {
            tsp.releaseButton.setEnabled(false);
            tsp.rateButton.setEnabled(false);
            return;
        }
        // A button is enabled only when all selected rows qualify. For example, statuses 0, 0 and
        // 6 give y=2 and j=1 against z=3, so both buttons stay disabled.
        int z = sels.length;
        int y = 0;int j = 0;
        for (int i = 0; i < sels.length; i++) {
            int row = sels[i];
            TaskResult t = (TaskResult)tsp.model.getRow(row);
            if (t.getProgressStatus()==0)  y++;
            if (t.getProgressStatus()==6 || t.getProgressStatus()==10 || t.getProgressStatus()==11) j++;            
        }
        tsp.releaseButton.setEnabled(y==z);
        tsp.rateButton.setEnabled(j==z);
    }
}
