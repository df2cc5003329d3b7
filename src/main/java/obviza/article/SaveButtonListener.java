/*
 * Forwards save button clicks to ItemEditPanel.onSaveClick, which saves and then reloads the
 * record with showMessage true.
 */
package obviza.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
    final ItemEditPanel owner;

    SaveButtonListener(ItemEditPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onSaveClick(event);
    }
}
