/*
 * Info button of SubcategoryPanel. It opens LimitDialog with the static rowLimit and a
 * SubInfoClosedCallback that reloads with limit -1 on close, then repaints the panel.
 */
package obviza.category.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SubInfoListener implements ActionListener {
    final JTable table;
    final SubcategoryPanel owner;

    SubInfoListener(SubcategoryPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        (new LimitDialog(owner.app, new SubInfoClosedCallback(this), SubcategoryPanel.rowLimit)).setVisible(true);
        owner.repaint();
    }
}
