package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog seeded with shelfRowLimit. The shelves are reloaded in AddShelfCallback when
 * the dialog closes.
 */
class AddShelfListener implements ActionListener {
    final JTable table;
    final ShelfPanel panel;

    AddShelfListener(ShelfPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new LimitDialog(panel.context, new AddShelfCallback(this), ShelfPanel.shelfRowLimit).setVisible(true);
        panel.repaint();
    }
}
