/*
 * Forwards each print-button click to the owning tab panel's onPrint, which saves the document
 * before producing a PDF.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener {
    final DocumentTabsPanel2 panel;

    PrintActionListener(DocumentTabsPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onPrint(event);
    }
}
