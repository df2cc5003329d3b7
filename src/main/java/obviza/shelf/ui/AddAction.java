/*
 * Handles the add button. Without a selector it opens ShelfEditDialog on a new Room, preselected
 * to the panel's parent key, and AddCallback receives the saved row. With a selector, the new row
 * goes straight to it.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddAction implements ActionListener {
  final JTable table;
  final ObjectListPanel panel;

  AddAction(ObjectListPanel panel, JTable table) {
    this.panel = panel;
    this.table = table;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (panel.selector == null) {
      ShelfEditDialog dlmEditDialog = new ShelfEditDialog(panel.translator,
        ObjectListPanel.shelfName, panel.newEntity(), new AddCallback(this));
      dlmEditDialog.selectBuilding(panel.parentKey);
      dlmEditDialog.setVisible(true);
      panel.repaint();
    } else {
      // showBusy and hideBusy bracket select, so the wait cursor is set only for the duration of
      // that call.
      panel.showBusy();
      panel.selector.select(panel.newEntity());
      panel.hideBusy();
    }
  }
}
