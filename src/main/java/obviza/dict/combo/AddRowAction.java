/*
 * Opens a LimitDialog for adding a row, capped at SubcategoryPanel.rowLimit, and wires an
 * AddRowCallback back to this action. Once setVisible returns, the owning panel is repainted.
 */
package obviza.dict.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddRowAction implements ActionListener {
    final JTable table;
    final SubcategoryPanel owner;

    AddRowAction(SubcategoryPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        LimitDialog dialog = new LimitDialog(owner.context, new AddRowCallback(this), SubcategoryPanel.rowLimit);
        dialog.setVisible(true);
        owner.repaint();
    }
}
