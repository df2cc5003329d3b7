package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog preset with the panel's row limit. The result is handled by
 * NewEntryCallback.
 */
class NewEntryAction implements ActionListener {
    final TimeAccountPanel2 panel;
    final JTable table;

    NewEntryAction(final TimeAccountPanel2 panel, final JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
            LimitDialog dlg = new LimitDialog(
            panel.app, new NewEntryCallback(this), panel.rowLimit);
                    dlg.setVisible(true);
                    panel.repaint();
    }
}
