/*
 * Hides a dialog when Escape is pressed. The dialog is only made invisible, so it keeps its state
 * and can be shown again.
 */
package obviza.table.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * @see DialogUtils#addEscapeClose(JDialog)
 */
final class HideDialogListener implements ActionListener {

    final JDialog dialog;

    HideDialogListener(final JDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        // from DialogUtils.addEscapeClose
        dialog.setVisible(false);
    }
}
