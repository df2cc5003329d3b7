/*
 * Forwards each close-button click to the owning tab panel's onClose, passing the Swing event
 * along unchanged.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {
    final DocumentTabsPanel2 panel;

    CloseActionListener(DocumentTabsPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onClose(event);
    }
}
