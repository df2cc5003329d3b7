/*
 * Forwards edit button clicks to ItemEditPanel.onEditClick, which hands the entry and record to
 * RecordActions.update.
 */
package obviza.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditButtonListener implements ActionListener {
    final ItemEditPanel owner;

    EditButtonListener(ItemEditPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onEditClick(event);
    }
}
