package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the limit dialog with the current rowLimit. Its callback reloads the rows when the dialog
 * reports a result.
 */
class LimitDialogActionListener implements ActionListener
{
  final JTable table;
  final TablePanel owner;
  LimitDialogActionListener(TablePanel p, JTable t){owner=p;table=t;}
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        (new LimitDialog(owner.context, new LimitDialogResultCallback(this), TablePanel.rowLimit)).setVisible(true);
        owner.repaint();
    }
}
