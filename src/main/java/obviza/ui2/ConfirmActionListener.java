/*
 * Forwards a button press, with its event, to confirm on the ColumnConfigDialog it was created
 * for.
 */
package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener implements ActionListener {
    final ColumnConfigDialog dialog;

    ConfirmActionListener(ColumnConfigDialog dialog) {
        this.dialog = dialog;
        
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.confirm(evt);
    }
}
