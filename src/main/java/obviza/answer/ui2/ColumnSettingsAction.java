package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog preset with DictSetPanel.rowLimit; ColumnSettingsCallback reloads the table
 * once it reports a result.
 */
class ColumnSettingsAction implements ActionListener {
    final JTable table;
    final DictSetPanel panel;

    ColumnSettingsAction(DictSetPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        LimitDialog d = new LimitDialog(panel.context, new ColumnSettingsCallback(this), DictSetPanel.rowLimit);
        d.setVisible(true);
        panel.repaint();
    }
}
