/*
 * Sends the copy button's action to DocumentListPanel.onOpenDocument, which opens the single
 * selected row in a NewDocumentDialog.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenDocumentListener implements ActionListener {
        final DocumentListPanel owner;

        OpenDocumentListener(DocumentListPanel panel) { owner = panel; }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            owner.onOpenDocument(actionEvent);
        }
    }
