/*
 * Edit action for a TypeEditorPanel that acts only when exactly one row is selected. Without a
 * dialogHost, it validates the row through TableDispatcher and opens an ItemEditDialog whose
 * result goes to EditEntryCallback. With a dialogHost, it passes the row to that host instead.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditEntryListener implements ActionListener {

    final JTable table;
    final String dictName;
    final TypeEditorPanel panel;

    EditEntryListener(TypeEditorPanel owner, JTable table, String dictName) {
      this.panel = owner;
      this.table = table;
      this.dictName = dictName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
      int selRows[] = table.getSelectedRows();
      // A selection of zero rows, or of several, is ignored without any message.
      if (selRows.length != 1)
        return;

      int selRow = selRows[0];
      DataRow item = (DataRow) panel.tableModel.getRow(selRow);

      if (panel.dialogHost == null) {
        try {
          TableDispatcher.validateRow(dictName, item);
         } catch (AppException e1) {
          panel.context.showException(e1);
          // On a validation failure the exception is shown, the cursor is reset and no dialog
          // opens.
          panel.context.resetCursor();
          return;
         } /*end try-catch*/

        ItemEditDialog editFrame = new ItemEditDialog(panel.context, TypeEditorPanel.tableName, item,
            new EditEntryCallback(this));
        editFrame.setVisible(true);
        panel.repaint();
       } else {
        panel.showBusy();
        // When the host already has a tab for this row, validation is skipped and the row goes
        // straight to accept.
        if (!panel.dialogHost.hasTab(item)) {
          try {
            TableDispatcher.validateRow(dictName, item);
           } catch (AppException e1) {
            panel.context.showException(e1);
            // hideBusy undoes the earlier showBusy before leaving on a validation failure.
            panel.hideBusy();
            return;
           } /*end try-catch*/
         } /*endif*/

        panel.dialogHost.accept(item);
        panel.hideBusy();
       } /*endif*/
    }
  }
