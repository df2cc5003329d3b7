package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class TableSettingsActionListener implements ActionListener
{
    final RecordPanel owner;
    final JTable table;

    TableSettingsActionListener(RecordPanel owner, JTable table)
    {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The limit dialog starts from the shared rowLimit. Its callback reloads the rows when it
        // reports a result.
        LimitDialog dialog = new LimitDialog(owner.app, new TableSettingsCallback(this), RecordPanel.rowLimit);
        dialog.setVisible(true);
        owner.repaint();
    }
}
