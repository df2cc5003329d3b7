/*
 * Handles PriorityPanel's add button. With no ListenerCallbacks bound, it opens a DictEntryDialog
 * on a fresh createEntry row and routes the result to AddEntryCallback; once bind has set one, the
 * new row opens as a tab under the busy cursor.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener implements ActionListener {

    final JTable table;
    final PriorityPanel panel;

    AddActionListener(PriorityPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.panel.selectionListener == null) {
            new DictEntryDialog(this.panel.app, PriorityPanel.tableName,
                    this.panel.createEntry(), new AddEntryCallback(this)).setVisible(true);
            this.panel.repaint();
        } else {
            this.panel.showBusy();
            this.panel.selectionListener.openTab(this.panel.createEntry());
            this.panel.hideBusy();
        }
    }
}
