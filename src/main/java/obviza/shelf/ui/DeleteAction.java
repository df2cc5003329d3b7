/*
 * Deletes the selected table rows after a yes/no confirmation that lists each row's label. With no
 * selection it shows an error and stops. After RecordActions.deleteAll succeeds, it reloads the
 * panel with its current filters and the row limit.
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

class DeleteAction implements ActionListener {
  final JTable table;
  final String shelfName;
  final ObjectListPanel panel;

  DeleteAction(ObjectListPanel panel, JTable table, String shelfName) {
    this.panel = panel;
    this.table = table;
    this.shelfName = shelfName;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    int[] rows = table.getSelectedRows();
    if (rows.length == 0) {
      panel.translator.showError(panel.translator.translate("bitte_waehlen_sie_eine_zeile_aus."));
      return;
    }
    List<DataRow> objs = new ArrayList();
    String bes = "";
    for (int i = 0; i < rows.length; i++) {
      int index = rows[i];
      DataRow obj = (DataRow) panel.model.
        getRow(index);
      // A model row that comes back null is left out of both the delete list and the message.
      if (obj == null) {
        continue;
      }
      objs.add(obj);
      // Each label goes on its own line, so two selected rows give a message ending in two label
      // lines.
      bes += "\n" + panel.getRowLabel(obj);
    }

    String msg = panel.translator.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
    msg = msg + "\n" + bes;
    int antwort = panel.translator.askConfirmation(null, msg,
      panel.translator.translate("bestaetigung"),
      JOptionPane.
      YES_NO_OPTION);
    panel.repaint();
    // Any answer other than YES_OPTION returns without deleting anything.
    if (antwort != JOptionPane.YES_OPTION) {
      return;
    }

    // The list reloads only when deleteAll reports true; the panel's selector is passed along to
    // it.
    if (RecordActions.deleteAll(shelfName, objs, panel.selector)) {
      panel.loadData(null, ObjectListPanel.rowLimit);
    }
  }
}
