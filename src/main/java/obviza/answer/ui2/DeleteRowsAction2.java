/*
 * Deletes the rows selected in the owner's table once the user confirms a message listing their
 * item numbers; with no selection it shows an error instead. Deletion runs through
 * RecordActions.deleteAll with the owner's callbacks.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRowsAction2 implements ActionListener {
   final JTable table;
   final String key;
   final AnswerDialog owner;
   DeleteRowsAction2(AnswerDialog owner, JTable table, String key) {this.owner= owner; this.table= table; this.key= key;}

   @Override
   public void actionPerformed(ActionEvent e) {
      int[] rows = table.getSelectedRows();
      if (rows.length == 0) {
         owner.appState.showError(owner.appState.translate("bitte_waehlen_sie_eine_zeile_aus."));
         return;
      }
      List items = new ArrayList();
      String lineInfo = "";
      // Rows whose model entry is null are skipped. Each kept row adds a newline and its number,
      // so two rows give the question, a blank line, then one number per line.
      for (int i = 0; i < rows.length; i++) {
         DataRow o = (DataRow) owner.tableModel.getRow(rows[i]);
         if (o != null) {
            items.add(o);
            lineInfo += "\n" + owner.getItemNumber(o);
         }
      }
      String info = owner.appState.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + lineInfo;
      int iResult = owner.appState.askConfirmation(null, info, owner.appState.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
      owner.repaint();
      // Any answer other than OK cancels the delete.
      if (iResult != JOptionPane.OK_OPTION) {
         return;
      }
      // The selection is reset only when deleteAll reports success.
      if (RecordActions.deleteAll(key, items, owner.callbacks))
         owner.loadPage(null, AnswerDialog.rowLimit);
   }
}
