package obviza.category.ui5;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class AddAction implements ActionListener {

    final JTable table;
    final LegalFormPanel owner;

    AddAction(LegalFormPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The dialog receives LegalFormPanel.rowLimit, and AddDoneCallback reloads the list when
        // the dialog reports a result.
        new LimitDialog(owner.application,
                new AddDoneCallback(this),
                LegalFormPanel.rowLimit
        ).setVisible(true);

        owner.repaint();
    }
}
