package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class OpenDialogListener implements ActionListener {
    final JTable table;
    final DocPositionPanel owner;

    OpenDialogListener(DocPositionPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Opens LimitDialog with the current rowLimit. DialogClosedCallback reloads the table when
        // it reports back.
        new LimitDialog(this.owner.context,
         new DialogClosedCallback(this), DocPositionPanel.rowLimit)
         .setVisible(true);
        // Repaints after the dialog returns.
        owner.repaint();
    }
}
