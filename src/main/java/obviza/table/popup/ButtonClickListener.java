/*
 * Turns an Escape keystroke into a simulated click on a given button.
 */
package obviza.table.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * @see DialogUtils#bindEscapeToButton(javax.swing.JDialog, JButton)
 */
final class ButtonClickListener implements ActionListener {

    final JButton button;

    ButtonClickListener(final JButton button) {
        this.button = button;
    }

    public void actionPerformed(ActionEvent e) {

        // Only the first registered listener runs, with a null event, so the button needs at least
        // one listener and that listener must accept a null event.
        button.getActionListeners()[0].actionPerformed(null);
    }
}
