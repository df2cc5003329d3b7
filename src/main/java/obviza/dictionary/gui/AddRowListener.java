/*
 * Handles the add button. It creates a new language entry and, if the panel has no owner, edits it
 * in a DesignationDialog whose save goes to AddSavedCallback. If the panel is bound to an owner,
 * it hands the entry to the owner instead, with a busy cursor around the call.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddRowListener implements ActionListener {

    final JTable table;
    final LanguageTablePanel panel;

    AddRowListener(LanguageTablePanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }
    @Override
    public void actionPerformed (ActionEvent evt)  {
        if (panel.owner == null) {
            DesignationDialog dlg = new DesignationDialog (panel.app, LanguageTablePanel.dictionaryName,
                                                            panel.newEntry(), new AddSavedCallback(this));
            dlg.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.owner.open(panel.newEntry());
            panel.hideBusy();
        }
    }
}
