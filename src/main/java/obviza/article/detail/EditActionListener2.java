/*
 * Opens the single selected stock row for editing. Without an owner, it validates the row through
 * TableDispatcher, then opens an ArticleEditDialog at the tree location selected in the panel,
 * with EditCallback handling the result. With an owner, it validates only rows the owner has no
 * tab for and then asks the owner to select the row, between showBusy and hideBusy.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.storage.ui.location.TreeItemNode;

class EditActionListener2 implements ActionListener {
   final JTable table;
   final String type;
   final StockTablePanel owner;

   EditActionListener2(StockTablePanel panel, JTable table, String tableName) {
      this.owner = panel;
      this.table = table;
      this.type = tableName;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      int[] selectedRows = this.table.getSelectedRows();
      // No selection, or more than one selected row, returns without any message.
      if (selectedRows.length != 1) {
         return;
      }

      DataRow selectedRow = (DataRow)this.owner.tableModel.getRow(selectedRows[0]);
      if (this.owner.owner == null) {
         try {
            TableDispatcher.validateRow(this.type, selectedRow);
         } catch (AppException ex) {
            // A failed validation shows the exception and resets the cursor, and no dialog opens.
            this.owner.app.showException(ex);
            this.owner.app.resetCursor();
            return;
         }
         TreeItemNode selectedItem = this.owner.treeManager.getSelectedItem(this.owner.locationTree);
         ArticleEditDialog dlg = new ArticleEditDialog(this.owner.app, StockTablePanel.tableName, selectedRow, new EditCallback(this), selectedItem.getId());
         dlg.setVisible(true);
         this.owner.repaint();
      } else {
         this.owner.showBusy();
         // A row the owner already has a tab for skips validation and is selected directly.
         if (!this.owner.owner.hasTab(selectedRow)) {
            try {
               TableDispatcher.validateRow(this.type, selectedRow);
            } catch (AppException ex) {
               this.owner.app.showException(ex);
               // On failure the cursor is reset through the app and hideBusy before the method
               // returns.
               this.owner.hideBusy();
               return;
            }
         }

         this.owner.owner.selectRow(selectedRow);
         this.owner.hideBusy();
      }

   }
}
