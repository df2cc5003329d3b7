/*
 * Opens a limit dialog for the owner's table when the action fires and repaints the owner once
 * setVisible returns; DialogCallback then reloads the panel and refocuses the table.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog seeded with TaxRatePanel.rowLimit. The chosen limit comes back through
 * DialogCallback.
 */
class TableActionListener implements ActionListener {

    final JTable table;
    final TaxRatePanel owner;

    TableActionListener(TaxRatePanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        new LimitDialog(owner.session,
                new DialogCallback(this), TaxRatePanel.rowLimit).setVisible(true);

        owner.repaint();
    }
}
