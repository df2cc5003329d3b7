/*
 * Opens a LimitDialog for the panel's table, seeded with the shared FilmStudioPanel.rowLimit. An
 * InfoCallback reloads the entries once the dialog reports a result, and the panel repaints after
 * setVisible returns.
 */
package obviza.role.ui;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Oeffnet den <em>LimitDialog</em> fuer die Tabelle.
 *
 */
class InfoActionListener
    implements java.awt.event.ActionListener
{
    final JTable table;

    final FilmStudioPanel panel;

    InfoActionListener(FilmStudioPanel panel, JTable table)
    {
        this.panel = panel;

        this.table = table;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        LimitDialog dlg = new LimitDialog(panel.context, new InfoCallback(this), FilmStudioPanel.rowLimit);

        dlg.setVisible(true);

        panel.repaint();
    }
}
