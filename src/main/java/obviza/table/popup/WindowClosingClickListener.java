/*
 * Turns a click on the window's close box into a call to the given button's first action listener.
 */
package obviza.table.popup;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

final class WindowClosingClickListener extends WindowAdapter {

    final JButton button;

    WindowClosingClickListener(final JButton button) {
        super();
        this.button = button;
    }

    public void windowClosing(WindowEvent e) {
        // Passes a null event, so that listener must not rely on it, and the button needs at least
        // one listener.
        button.getActionListeners()[0].actionPerformed(null);
    }
}
