/*
 * Handles a click on the storage location panel's info button by opening a LimitDialog that starts
 * at the shared rowLimit. When the dialog returns, LimitCallback reloads the panel and refocuses
 * the table held here.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddDialogListener
    implements ActionListener
{
    final JTable tab;
    final StorageLocationPanel panel;

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        (new LimitDialog(panel.app, new LimitCallback(this), StorageLocationPanel.rowLimit)).setVisible(true);
        panel.repaint();
    }

	AddDialogListener(StorageLocationPanel storagelocationpanel, JTable tab1) {
        panel = storagelocationpanel;
        tab = tab1;
    }
}
