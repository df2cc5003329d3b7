/*
 * Routes each action event to the document panel's onPickDocument handler, keeping only a
 * reference to that panel.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsActionListener implements ActionListener {
    final DocumentPanel panel;

    DetailsActionListener(DocumentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onPickDocument(event);
    }
}
