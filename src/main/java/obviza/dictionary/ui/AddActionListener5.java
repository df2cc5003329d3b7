/*
 * Handles the add button by taking a fresh entry from DictTablePanel.newEntry and either opening
 * an edit dialog for it or handing it straight to the panel's bound sink.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener5 implements ActionListener {
    final JTable table;
    final DictTablePanel panel;

    AddActionListener5(DictTablePanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // With no sink bound, an EntryAddedCallback reports the saved result back through this
        // listener's panel and table.
        if (this.panel.sink == null) {
            //open dialog
            new EditDialog(this.panel.appContext, DictTablePanel.tableName, this.panel.newEntry(),
                    new EntryAddedCallback(this)).setVisible(true);
            this.panel.repaint();
        } else {
            this.panel.showBusy();
            this.panel.sink.accept(this.panel.newEntry());
            this.panel.hideBusy();
        }
    }
}
