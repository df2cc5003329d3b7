package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog for DictTablePanel. The callback reloads the table once the dialog
 * reports a result.
 */
class AddRowListener implements ActionListener {

    final JTable table;
    final DictTablePanel panel;

    AddRowListener(DictTablePanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        LimitDialog dialog = new LimitDialog(panel.appContext, new AddResultCallback2(this), DictTablePanel.rowLimit);
        dialog.setVisible(true);
        panel.repaint();
    }
}
