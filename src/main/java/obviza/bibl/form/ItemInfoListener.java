package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the limit dialog with the item row limit; ItemLimitCallback reloads the person's items
 * when it closes.
 */
class ItemInfoListener implements ActionListener {
    final PersonPanel2 panel;
    final JTable table;

    ItemInfoListener(PersonPanel2 panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        new LimitDialog(this.panel.appContext, new ItemLimitCallback(this), PersonPanel2.itemRowLimit).setVisible(true);
        this.panel.repaint();
    }
}
