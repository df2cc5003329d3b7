/*
 * Opens the selected person-link row for editing, but only when exactly one row is selected; zero
 * or several selected rows do nothing. Without tab callbacks, the row is validated and then edited
 * in a modal EntryDialog whose result reloads the panel. With callbacks, the row opens in a tab,
 * and validation is skipped when a tab for it already exists.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditAction implements ActionListener {
   final PersonPanel personPanel;
   final JTable table;
   final String entityName;

   EditAction(PersonPanel panel, JTable table, String entityName) {
      this.personPanel = panel;
      this.table = table;
      this.entityName = entityName;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      int[] selected = this.table.getSelectedRows();
      if (selected.length == 1) {
         int selectedRow = selected[0];
         DataRow row = (DataRow)this.personPanel.tableModel.getRow(selectedRow);
         if (this.personPanel.callbacks == null) {
            try {
               TableDispatcher.validateRow(this.entityName, row);
            } catch (AppException e) {
               // On a validation failure the exception is shown and the cursor reset before
               // returning, so no dialog opens.
               this.personPanel.context.showException(e);
               this.personPanel.context.resetCursor();
               return;
            }

            EntryDialog dialog = new EntryDialog(
               this.personPanel.context, PersonPanel.entityType, row, new EditResultListener(this), this.personPanel.currentItem.getId()
            );
            dialog.setVisible(true);
            this.personPanel.repaint();
         } else {
            boolean known = true;
            this.personPanel.beginWait();
            // A row that already has a tab is reopened without validating it again.
            known = this.personPanel.callbacks.hasTab(row);
            if (!known) {
               try {
                  TableDispatcher.validateRow(this.entityName, row);
               } catch (AppException e) {
                  this.personPanel.context.showException(e);
                  // The wait cursor started above has to end on this early return as well.
                  this.personPanel.endWait();
                  return;
               }
            }

            this.personPanel.callbacks.openTab(row);
            this.personPanel.endWait();
         }
      }
   }
}
