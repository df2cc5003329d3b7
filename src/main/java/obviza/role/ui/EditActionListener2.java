/*
 * Opens the single selected FilmStudio row for editing. The row is first checked with
 * TableDispatcher.validateRow, and an AppException is shown before returning. Without a bound
 * editor the row goes to a NameEditDialog whose EditCallback refilters the table. With an editor,
 * validation is skipped when editor.hasTab already knows the row, and editor.edit runs between
 * showBusy and hideBusy.
 */
package obviza.role.ui;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Zeigt den Editier-Dialog fuer den in der Tabelle
 * ausgewaehlten Eintrag an.
 *
 */
class EditActionListener2
    implements java.awt.event.ActionListener
{
    final JTable table;

    final String dictionaryName;

    final FilmStudioPanel panel;

    EditActionListener2(FilmStudioPanel panel, JTable table, String dictionaryName)
    {
        this.panel = panel;

        this.table = table;

        this.dictionaryName = dictionaryName;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        int[] rows = table.getSelectedRows();

        // No selection or several selected rows return silently, unlike delete, which reports an
        // empty selection.
        if (rows.length != 1)
        {
            return;
        }

        DataRow row = (DataRow) panel.tableModel.getRow(rows[0]);

        if (panel.editor == null)
        {
            try
            {
                TableDispatcher.validateRow(dictionaryName, row);
            } catch (AppException ex)
            {
                panel.context.showException(ex);

                // Only the application cursor is reset, because this branch never set a wait
                // cursor on the table.
                panel.context.resetCursor();

                return;
            }

            NameEditDialog dlg = new NameEditDialog(panel.context, FilmStudioPanel.dictionaryName, row, new EditCallback(this));

            dlg.setVisible(true);

            panel.repaint();
        }
        else
        {
            panel.showBusy();

            if (!panel.editor.hasTab(row))
            {
                try
                {
                    TableDispatcher.validateRow(dictionaryName, row);
                } catch (AppException ex)
                {
                    panel.context.showException(ex);

                    // hideBusy must run before returning, or the wait cursor from showBusy stays
                    // on the table and the application.
                    panel.hideBusy();

                    return;
                }
            }

            panel.editor.edit(row);

            panel.hideBusy();
        }
    }
}
