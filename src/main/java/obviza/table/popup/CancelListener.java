/*
 * Forwards clicks on the entry dialog's cancel button to the dialog, which hides itself without
 * passing any result to its listener.
 */
package obviza.table.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * @see EntryEditDialog#buildLayout()
 */
class CancelListener implements ActionListener {

    final EntryEditDialog dlg;

    CancelListener(final EntryEditDialog dlg) {
        this.dlg = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        // from buildLayout
        dlg.onCancel(e);
    }

}
