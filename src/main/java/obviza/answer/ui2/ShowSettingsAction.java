package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog preset with TaskSetPanel2.rowLimit; SettingsCallback reloads the rows once
 * it reports a result.
 */
class ShowSettingsAction implements ActionListener {
    final JTable table;
    final TaskSetPanel2 owner;

    ShowSettingsAction(TaskSetPanel2 owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        LimitDialog d = new LimitDialog(owner.host, new SettingsCallback(this), TaskSetPanel2.rowLimit);
        d.setVisible(true);
        owner.repaint();
    }
}
