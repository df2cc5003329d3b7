/*
 * Forwards a button press, with its event, to reset on the ColumnConfigDialog it was created for.
 */
package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {
    final ColumnConfigDialog dialog;

    ResetActionListener(ColumnConfigDialog dialog) {
        this.dialog = dialog;
        
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.reset(evt);
    }
}
