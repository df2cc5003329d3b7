/*
 * Handles the panel's add button: without a tab handler it opens an edit dialog on a fresh record,
 * and with one it opens that record in a tab.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.DataRow;

class AddListener3 implements ActionListener {

    final TypeListPanel owner;

    final JTable table;

    AddListener3(TypeListPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        // The handler is null until TypeListPanel.bind sets it, so an unbound panel takes the
        // dialog path.
        if (this.owner.handler == null) {

            DataRow newItem = this.owner.createNewItem();

            new ItemEditDialog(this.owner.context, TypeListPanel.dictionaryName, newItem, new AddCallback3(this)).setVisible(true);

            this.owner.repaint();

        } else {

            this.owner.showBusy();

            this.owner.handler.openTab(this.owner.createNewItem());

            this.owner.hideBusy();

        }

    }

}
