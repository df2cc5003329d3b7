package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the panel's onClearFilter and keeps no state of its
 * own.
 */
class OwnerSecondActionListener implements ActionListener {
    final LoanPanel panel;

    OwnerSecondActionListener(LoanPanel loanPanel1) {
        this.panel = loanPanel1;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onClearFilter(evt);
    }
}
