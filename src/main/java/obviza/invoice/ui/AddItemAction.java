package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Bound to infoButton. Opens LimitDialog starting from the static rowLimit, then repaints the
 * panel.
 */
class AddItemAction implements ActionListener {

    final JTable table;
    final PositionPanel panel;

    AddItemAction(PositionPanel ctl, JTable tbl) {
        this.panel = ctl;
        this.table = tbl;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        LimitDialog dialog = new LimitDialog(panel.app, new ItemAddedCallback(this), PositionPanel.rowLimit);
        dialog.setVisible(true);
        panel.repaint();
    }
}
