/*
 * Handles StatusPanel's add button using a new TimeStatus from createItem. With no owner bound, it
 * opens a NameEditDialog whose DialogCallback shows the result; otherwise it asks the owner to
 * open the item in a tab under a busy cursor.
 */
package obviza.ui.editors;

import javax.swing.JTable;


class AddListener implements java.awt.event.ActionListener {

    final JTable table;
    final StatusPanel panel;

    AddListener(StatusPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (this.panel.owner == null) {
            NameEditDialog dialog = new NameEditDialog(
                    this.panel.session, StatusPanel.tableName,
                    this.panel.createItem(), new DialogCallback(this)
            );
            dialog.setVisible(true);
            this.panel.repaint();
        } else {
            this.panel.showBusy();
            this.panel.owner.openTab(this.panel.createItem());
            this.panel.hideBusy();
        }
    }
}
