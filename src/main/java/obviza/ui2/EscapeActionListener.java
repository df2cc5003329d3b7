/*
 * Hides the barcode dialog when the Escape key binding fires, leaving it undisposed for reuse.
 */
package obviza.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EscapeActionListener implements ActionListener {
    final BarcodeDialog dialog;

    EscapeActionListener(BarcodeDialog dialog) {
        this.dialog = dialog;
        
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.setVisible(false);
    }
}
