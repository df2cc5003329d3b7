/*
 * Handles the add button of FilmStudioPanel by starting a new, empty FilmStudio record. Without a
 * bound editor it opens a NameEditDialog whose AddCallback receives the result; with an editor it
 * passes the record to editor.edit.
 */
package obviza.role.ui;

import javax.swing.JTable;

/**
 * Oeffnet den Dialog fuer neu anzulegende Filmstudios.
 *
 */
class AddActionListener2
    implements java.awt.event.ActionListener
{
    final JTable table;

    final FilmStudioPanel panel;

    AddActionListener2(FilmStudioPanel panel, JTable table)
    {
        this.panel = panel;

        this.table = table;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        if (panel.editor == null)
        {
            NameEditDialog dlg = new NameEditDialog(panel.context, FilmStudioPanel.dictionaryName, panel.newEntry(),
                new AddCallback(this));

            dlg.setVisible(true);

            panel.repaint();
        }
        else
        {
            // The wait cursor is set on both the application and the table, and hideBusy restores
            // both after edit returns.
            panel.showBusy();

            panel.editor.edit(panel.newEntry());

            panel.hideBusy();
        }
    }
}
