package obviza.answer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Asks for a limit in a dialog preset with the panel's row limit; the callback then reloads the
 * table.
 */
class NewItemListener implements ActionListener {

    final JTable table;
    final DataTablePanel panel;

    NewItemListener(DataTablePanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        LimitDialog dialog = new LimitDialog(panel.session, new NewItemDoneCallback(this), DataTablePanel.rowLimit);
        dialog.setVisible(true);
        panel.repaint();
    }

}
