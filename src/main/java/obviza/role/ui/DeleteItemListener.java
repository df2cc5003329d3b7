/*
 * Delete-button action for a TypeEditorPanel. It reads the selected rows from the panel's
 * tableModel and asks for confirmation with their labels. After a yes it calls
 * RecordActions.deleteAll with the panel's dialogHost and reloads the table.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteItemListener implements ActionListener {

    final JTable table;
    final String dictName;
    final TypeEditorPanel panel;

    DeleteItemListener(TypeEditorPanel owner, JTable table, String dictName) {
      this.panel = owner;
      this.table = table;
      this.dictName = dictName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
      int selRows[] = table.getSelectedRows();
      // An empty selection only produces the translated error message.
      if (selRows.length == 0) {
        panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
      } else {
        List items = new ArrayList();
        String names = "";
        for (int i = 0; i < selRows.length; i++) {
          int selRow = selRows[i];
          DataRow item = (DataRow) panel.tableModel.getRow(selRow);
          // Null rows are skipped, so the list sent to deleteAll can be shorter than the selection.
          if (item != null) {
            items.add(item);
            names += "\n" + panel.getRowLabel(item);
           } /*endif*/
         } /*endfor*/

        String queston = panel.context
            .translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        // The prompt text is the question followed by the collected labels, each on its own line,
        // so three rows give three label lines.
        int answer = panel.context.askConfirmation(null, queston + "\n" + names,
            panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);

        panel.repaint();
        // Only an explicit YES_OPTION continues; the panel is repainted before this check in every
        // case.
        if (answer != JOptionPane.YES_OPTION)
          return;

        // The table is reloaded only when deleteAll reports success.
        if (RecordActions.deleteAll(dictName, items, panel.dialogHost)) {
          // The reload passes no selection and uses the panel's shared static rowLimit.
          panel.reloadTable(null, TypeEditorPanel.rowLimit);
         } /*endif*/
       } /*endif*/
    }
  }
