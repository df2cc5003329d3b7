/*
 * Brings a dialog to the front once, when it first opens.
 */
package obviza.table.popup;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * @see DialogUtils#centerDialog(JDialog)
 */
final class OneShotFrontListener extends WindowAdapter {

    final JDialog win;

    OneShotFrontListener(final JDialog win0) {
        super();
        win = win0;
    }

    public void windowOpened(WindowEvent e) {
        // Removes itself before raising the dialog, so it runs at most once.
        win.removeWindowListener(OneShotFrontListener.this);
        win.toFront();
    }
}
