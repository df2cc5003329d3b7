package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button of DocumentTypePanel: clears the filter and reloads the list.
 */
class DocumentTypeRefreshAction implements ActionListener {

    final DocumentTypePanel panel;

    DocumentTypeRefreshAction(DocumentTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onClearFilter(e);
    }
}
