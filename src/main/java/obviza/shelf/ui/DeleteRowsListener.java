/*
 * Deletes the rows selected in the owner's table after a confirmation prompt. It takes each
 * selected row from the table model and lists its label in the prompt. On a yes answer it deletes
 * the rows through RecordActions under the given table name, then reloads the table if that
 * succeeds.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Deletes a collection of rows .
 */
class DeleteRowsListener implements ActionListener {

  final JTable table;
  final String tableName;
  final BuildingChooser owner;

  DeleteRowsListener( BuildingChooser bc,JTable table, String tableName ) { owner=bc;this.table = table;this.tableName = tableName; }

      /**
       * Deletes the record(s).
       */
  @Override public void actionPerformed( ActionEvent event ) {
    int[] sel = table.getSelectedRows();
    if (sel.length==0) { // no selection
      owner.app.showError(owner.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
      return;
    }
    // get items for sel rows
    List<Object> items = new ArrayList<Object>();
    String str = "";
    for (int i=0;i<sel.length;i++) {
          int r = sel[i];

          DataRow rek =  (DataRow) owner.tableModel.getRow(r);
      // Rows the model returns as null are skipped, so they are neither listed nor deleted.
      if (rek == null) continue;
      items.add(rek);
      str+= "\n"+owner.getRowLabel(rek);
    }
    // Each label sits on its own line, so two selected rows give the translated question followed
    // by two label lines.
    str = owner.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + str;
    int res = owner.app.askConfirmation(null, str,owner.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
    owner.repaint();
    if (res != JOptionPane.YES_OPTION) { return; }

    // ok, delete
    boolean bl = RecordActions.deleteAll(tableName, items,owner.editor);
    if (bl) {  // OK
      owner.refreshTable(null, BuildingChooser.rowLimit);
    }
  }
}
