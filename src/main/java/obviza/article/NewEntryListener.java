/*
 * Opens a LimitDialog with ROW_LIMIT when its button fires. NewEntryCallback then reloads the
 * journal rows and refocuses the table, and the journal is repainted after setVisible returns.
 */
package obviza.article;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class NewEntryListener implements ActionListener {
    final JournalController owner;
    final JTable table;

    NewEntryListener(JournalController journal, JTable table) {
        this.owner = journal;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        new LimitDialog(owner.app, new NewEntryCallback(this), JournalController.ROW_LIMIT)
                .setVisible(true);
        owner.repaint();
    }
}
