/*
 * Refresh-button listener that passes each click to the owning panel's clearFilter, which empties
 * the filter field and reloads the rows.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    final TaskSetPanel2 owner;

    RefreshListener(TaskSetPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.clearFilter(evt);
    }
}
