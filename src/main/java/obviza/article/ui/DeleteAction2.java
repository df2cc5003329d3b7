package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Deletes the selected table rows after listing their labels in a yes/no confirmation.
 */
class DeleteAction2 implements ActionListener {
    
    final ServiceCatalogPanel panel;
    final JTable table;
    final String tableName;
    
    DeleteAction2(ServiceCatalogPanel panel, JTable table, String tableName) {
      this.panel = panel;
      this.table = table;
      this.tableName = tableName;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
      int[] rows;
      int i;
      int j;
      int index;
      String msg;
      List list;
      int options;
      boolean delete;
      DataRow dataFrame;
      
      rows = table.getSelectedRows();
      i = rows.length;
      j = 0;
      /*
       * Check if a row is selected
       */
      if(i == 0) {
        msg = panel.session.translate("bitte_waehlen_sie_eine_zeile_aus.");
        panel.session.showError(msg);
        return;
      }
      /*
       * List for dictionary entries to be deleted
       */
      list = new ArrayList();
      /*
       * Message for confirmation
       */
      msg = "";
      /*
       * Add selected entries from table model
       */
      for(index = 0;index < i;index++) {
        j = rows[index];
        dataFrame = (DataRow) panel.model.getRow(j);
        // Rows the model returns as null are neither listed in the message nor deleted. If every
        // row is null, the question still appears, followed by an empty list.
        if(dataFrame == null) {
          continue;
        }
        
        list.add(dataFrame);
        // Each entry's label goes on its own line below the question.
        msg = msg + "\n" + panel.getRowLabel(dataFrame);
      }
      /*
       * Put the question in front of the entries
       */
      msg = panel.session.translate("wollen_sie_wirklich_folgende_objekte_loeschen") 
      		+ "\n" + msg;
      /*
       * Show confirmation dialog
       */
      options = panel.session.askConfirmation(
        null, msg, panel.session.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
      panel.repaint();
      // Any answer other than yes, including closing the dialog, cancels the deletion.
      if(options != JOptionPane.YES_OPTION) {
        return;
      }
      delete = RecordActions.deleteAll(tableName, list, panel.host);
      // The table is reloaded only when deleteAll returns true.
      if(delete) {
        panel.refresh(null, ServiceCatalogPanel.rowLimit);
      }
    }

  }
