/*
 * Button handler that passes each action event unchanged to closeDialog on the owning
 * RecordDialog.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to {@link RecordDialog#closeDialog}.
 */
class CloseDialogListener implements ActionListener {

    /**
     * Dialog that receives every event; it is fixed at construction.
     */
    final RecordDialog owner;

    CloseDialogListener(RecordDialog owner) { this.owner = owner; }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.closeDialog(e);
    }
}
