/*
 * Forwards each save-button click to the owning tab panel's onSave, which saves and then reloads
 * the record binding.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
    final DocumentTabsPanel2 panel;

    SaveActionListener(DocumentTabsPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onSave(event);
    }
}
