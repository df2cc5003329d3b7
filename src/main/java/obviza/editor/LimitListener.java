package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Info button, visible only when the row limit was reached. Opens a LimitDialog seeded with the
 * current row limit.
 */
class LimitListener implements ActionListener {
        final JTable table;
        final DocumentListPanel owner;

        LimitListener(DocumentListPanel panel, JTable jtable) {
            owner = panel;
            table = jtable;
        }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            new LimitDialog(this.owner.appState, new LimitResultHandler(this), this.owner.rowLimit).setVisible(true);
            this.owner.repaint();
        }
    }
