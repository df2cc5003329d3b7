/*
 * Opens the one selected row for editing. Without an owner, the row is validated and shown in a
 * DesignationDialog whose save goes to EditSavedCallback. With an owner bound, the row is passed
 * to the owner under a busy cursor.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditRowListener implements ActionListener {

    final JTable table;
    final String dictionaryName;
    final LanguageTablePanel panel;

    EditRowListener(LanguageTablePanel panel, JTable table, String dictionaryName) {
        this.panel = panel;
        this.table = table;
        this.dictionaryName = dictionaryName;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
        int[] selects = table.getSelectedRows();
        // Zero or several selected rows end the action without a message.
        if (selects.length != 1) return;
        DataRow r = (DataRow)panel.model.getRow(selects[0]);
        if (panel.owner == null) {
            try {
                // Validation runs before the dialog, so a row that fails is never opened.
                TableDispatcher.validateRow(dictionaryName, r);
            } catch (AppException ex) {
                panel.app.showException(ex);
                // Only the app cursor is reset here, because this branch never set the busy state.
                panel.app.resetCursor();
                return;
            }
            DesignationDialog dlg = new DesignationDialog (panel.app, LanguageTablePanel.dictionaryName, r,
                                                                        new EditSavedCallback(this));
            dlg.setVisible (true);
            panel.repaint();
        } else {
            panel.showBusy();
            // Rows the owner already reports as handled skip validation and go straight to open.
            if (!panel.owner.isHandled(r)) {
                try {
                    TableDispatcher.validateRow(dictionaryName, r);
                } catch (AppException ex) {
                    panel.app.showException(ex);
                    // On failure this returns before owner.open, after the cursor is reset and the
                    // busy state cleared.
                    panel.hideBusy();
                    return;
                }
            }
            panel.owner.open(r);

            panel.hideBusy();
        }
    }
}
