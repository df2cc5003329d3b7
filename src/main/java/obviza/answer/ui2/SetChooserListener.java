/*
 * Listener for the folder button beside the set name; it passes each click to the owning panel's
 * openSettings, which opens a dialog listing dictionary sets.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetChooserListener implements ActionListener {

    final TaskSetPanel2 owner;

    SetChooserListener(TaskSetPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.openSettings(evt);
    }
}
