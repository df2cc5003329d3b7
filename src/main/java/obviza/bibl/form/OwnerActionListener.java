package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the panel's onOpenFolder and keeps no state of its own.
 */
class OwnerActionListener implements ActionListener {
    final LoanPanel panel;

    OwnerActionListener(LoanPanel loanPanel1) {
        this.panel = loanPanel1;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onOpenFolder(evt);
    }
}
