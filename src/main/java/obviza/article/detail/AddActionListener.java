/*
 * Handles the add action of the stock table. With no owner set on the panel it opens an
 * ArticleEditDialog for a new position at the tree location selected in the panel; otherwise it
 * hands a new position to the owner's selectRow.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.storage.ui.location.TreeItemNode;

class AddActionListener implements ActionListener {
   final JTable table;
   final StockTablePanel owner;

   AddActionListener(StockTablePanel panel, JTable table) {
      this.owner = panel;
      this.table = table;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // The selected item is read on both paths but only used in the dialog branch, where its id
      // is passed to the dialog.
      TreeItemNode selectedItem = this.owner.treeManager.getSelectedItem(this.owner.locationTree);
      if (this.owner.owner == null) {
         ArticleEditDialog dlg = new ArticleEditDialog(this.owner.app, StockTablePanel.tableName, this.owner.newPosition(), new AddCallback(this), selectedItem.getId());
         dlg.setVisible(true);
         this.owner.repaint();
      } else {
         // showBusy and hideBusy bracket the owner's selectRow call.
         this.owner.showBusy();
         this.owner.owner.selectRow(this.owner.newPosition());
         this.owner.hideBusy();
      }

   }
}
