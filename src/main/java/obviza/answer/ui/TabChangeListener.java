/*
 * Refreshes the enabled state of the next and previous buttons whenever TestDialog's selected
 * question tab changes.
 */
package obviza.answer.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {

    final TestDialog dialog;

    TabChangeListener(TestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        dialog.updateNavButtons();
    }
}
