package obviza.absence.approval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog seeded with the shared rowLimit. DialogCallback reloads the panel when the
 * dialog reports a result. The panel is repainted once setVisible returns.
 */
class OpenDialogListener implements ActionListener {
    final JTable table;
    final QuotaPanel panel;

    OpenDialogListener(QuotaPanel quotaPanel, JTable jTable) {
        this.panel = quotaPanel;
        this.table = jTable;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent e) {
        LimitDialog dialog = new LimitDialog(this.panel.app, new DialogCallback(this), QuotaPanel.rowLimit);
        dialog.setVisible(true);
        this.panel.repaint();
    }
}
