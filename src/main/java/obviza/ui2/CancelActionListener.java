/*
 * Forwards a button press, with its event, to cancel on the ColumnConfigDialog it was created for.
 */
package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final ColumnConfigDialog dialog;

    CancelActionListener(ColumnConfigDialog dialog) {
        this.dialog = dialog;
        
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.cancel(evt);
    }
}
