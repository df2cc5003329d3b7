package obviza.subcategory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Handles the info button, which is visible only after a load reached the row limit. Opens the
 * limit dialog seeded with the shared rowLimit.
 */
class InfoActionListener implements ActionListener
{
    final SubcategoryPanel owner;
    final JTable table;

    InfoActionListener(SubcategoryPanel owner, JTable table)
    {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        LimitCallback callback = new LimitCallback(this);
        LimitDialog dialog = new LimitDialog(owner.appState, callback, SubcategoryPanel.rowLimit);
        dialog.setVisible(true);
        owner.repaint();
    }
}
