/*
 * Forwards each edit-button click to the owning tab panel's onEdit, which passes the binding to
 * RecordActions.update.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {
    final DocumentTabsPanel2 panel;

    EditActionListener(DocumentTabsPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onEdit(event);
    }
}
