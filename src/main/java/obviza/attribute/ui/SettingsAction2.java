package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsAction2 implements ActionListener {

    final PriorityPanel panel;
    final JTable table;

    SettingsAction2(PriorityPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    /**
     * Opens the limit dialog with PriorityPanel.rowLimit as its starting value.
     * SettingsCallback2 receives the result.
     */
    @Override
    public void actionPerformed(ActionEvent ev) {
        LimitDialog dlg = new LimitDialog(panel.app, new SettingsCallback2(this), PriorityPanel.rowLimit);
        dlg.setVisible(true);
        panel.repaint();
    }
}
