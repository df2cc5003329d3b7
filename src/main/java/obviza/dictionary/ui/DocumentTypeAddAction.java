package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Add button of DocumentTypePanel: without a tab host the new entry opens in a DocumentTypeDialog; with one it opens
 * as a tab.
 */
class DocumentTypeAddAction implements ActionListener {

    final JTable table;
    final DocumentTypePanel panel;

    DocumentTypeAddAction(DocumentTypePanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel.callbacks == null) {
            new DocumentTypeDialog(panel.context, DocumentTypePanel.typeName, panel.newItem(), new DocumentTypeSavedCallback(this.panel, this.table)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.callbacks.openTab(panel.newItem());
            panel.hideBusy();
        }
    }
}
