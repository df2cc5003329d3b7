/*
 * Delete-button action for a StateListPanel. It gathers the selected rows from the panel model and
 * lists their labels in a confirmation prompt. On a yes answer it deletes them through
 * RecordActions, passing the panel's bound callbacks, and then reloads the list.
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

class DeleteEntryListener implements ActionListener {

    final JTable table;
    final String dictName;
    final StateListPanel panel;

    DeleteEntryListener(StateListPanel owner, JTable table, String dictName) {
      this.panel = owner;
      this.table = table;
      this.dictName = dictName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int selRows[]= table.getSelectedRows();         
        // With no row selected, only an error message is shown and nothing is deleted.
        if(selRows.length==0){
          panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
        }else{
          List items=new ArrayList();
          String names="";
          for(int i=0;i<selRows.length;i++){
             int selRow = selRows[i];
             DataRow item=(DataRow)panel.model.getRow(selRow);
             // Rows the model returns as null are left out of both the deletion list and the
             // prompt text.
             if(item!=null){
                items.add(item);
                names+="\n"+panel.getRowLabel(item);
             }
          }

          String queston= panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
          // Because names begins with a newline, the labels start after an empty line below the
          // question, one label per line.
          int answer= panel.context.askConfirmation(null,queston+"\n"+names,panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);

          panel.repaint();
          // Any answer other than YES_OPTION ends here without deleting; the repaint above runs
          // either way.
          if(answer!=JOptionPane.YES_OPTION)return;

          // The list is reloaded only when deleteAll reports success.
          if(RecordActions.deleteAll(dictName, items,  panel.handler)){
   	        panel.load(null, StateListPanel.rowLimit);
          }
        }
    }
  }
