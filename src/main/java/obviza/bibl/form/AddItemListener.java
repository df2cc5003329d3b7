package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog seeded with itemRowLimit. The items are reloaded in AddItemCallback when the
 * dialog closes.
 */
class AddItemListener implements ActionListener {
    final JTable table;
    final ShelfPanel panel;

    AddItemListener(ShelfPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new LimitDialog(panel.context, new AddItemCallback(this), ShelfPanel.itemRowLimit).setVisible(true);
        panel.repaint();
    }
}
