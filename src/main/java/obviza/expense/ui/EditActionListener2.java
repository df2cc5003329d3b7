/*
 * Edit-button handler for CostCenterPanel that acts on exactly one selected row. With no editor
 * bound, it validates the row through TableDispatcher and, if the row is valid, opens a
 * CostCenterDialog whose OK result goes to EditCallback2. With an editor bound, it validates only
 * rows the editor says it cannot handle, then passes the row to handle.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener2
implements ActionListener {
    final JTable table;
    final String settingsKey;
    final CostCenterPanel panel;

    EditActionListener2(CostCenterPanel panel, JTable table, String settingsKey){
        this.panel = panel;
        this.table = table;
        this.settingsKey = settingsKey;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      int[] indices = table.getSelectedRows();
      // Zero selected rows, or several, leave the action silent.
      if (indices.length != 1){
        //Nichts zu tun.
        return;
      };
      // The view index is used directly as the model row.
      final DataRow edited = (DataRow) panel.model.getRow(indices[0]);
      if (panel.editor == null){
         try {
             TableDispatcher.validateRow(settingsKey, edited);
         } catch (AppException ex){
             panel.application.showException(ex);
             panel.application.resetCursor();
             return;
         }
         CostCenterDialog dlg = new CostCenterDialog(panel.application,
                                            CostCenterPanel.settingsKey,
                                            edited,
                                            new EditCallback2(this));
         dlg.setVisible(true);
         panel.repaint();
      } else {
         // showBusy comes before validation, so every exit path below calls hideBusy.
         panel.showBusy();
         //Kann der Editor das Element nicht bearbeiten, wird es zuerst geprüft.
         if (panel.editor.canHandle(edited) == false){
             //Prüfen, ob das Element gültig ist.
             //Falls nicht, wird eine Exception auf den Bildschirm ausgegeben.
             try {TableDispatcher.validateRow(settingsKey, edited);
             } catch (AppException ex){
                 panel.application.showException(ex);
                 panel.hideBusy();
                 return;
             };
         };
         // Rows the editor reports it can handle reach this point without validation.
         panel.editor.handle(edited);
         panel.hideBusy();
      };
    }

}
