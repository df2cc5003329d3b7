/*
 * Add-button action for a TypeEditorPanel. With no dialogHost, it opens an ItemEditDialog on a new
 * entry and sends the result to AddItemCallback. Otherwise it gives a new entry directly to the
 * dialogHost.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddItemListener implements ActionListener {

    final JTable table;
    final TypeEditorPanel panel;

    AddItemListener(TypeEditorPanel owner, JTable table) {
      this.panel = owner;
      this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
      if (panel.dialogHost == null) {
        ItemEditDialog addEntryDialog = new ItemEditDialog(panel.context, TypeEditorPanel.tableName,
            panel.newEntry(), new AddItemCallback(this));
        addEntryDialog.setVisible(true);
        panel.repaint();
       } else {
        // The busy cursor covers only the hand-off to dialogHost and is hidden again right after
        // it.
        panel.showBusy();
        panel.dialogHost.accept(panel.newEntry());
        panel.hideBusy();
       } /*endif*/
    }
  }
