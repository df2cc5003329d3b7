package obviza.absence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog seeded with the quota panel's shared row limit; its callback reloads the
 * rows and refocuses the table, and the panel is repainted once setVisible returns.
 */
class NewButtonListener implements ActionListener {
    final QuotaPanel panel;
    final JTable table;

    NewButtonListener(QuotaPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
	public void actionPerformed(ActionEvent evt) {
        new LimitDialog(this.panel.app, new NewDialogCallback(this),
                QuotaPanel.rowLimit).setVisible(true);
        this.panel.repaint();
    }
}
