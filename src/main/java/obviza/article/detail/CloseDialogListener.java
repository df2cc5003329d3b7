package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to {@link StockCorrectionDialog#closeDialog}.
 */
class CloseDialogListener implements ActionListener {

    final StockCorrectionDialog owner;

    CloseDialogListener(StockCorrectionDialog owner) { this.owner = owner; }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.closeDialog(e);
    }
}
