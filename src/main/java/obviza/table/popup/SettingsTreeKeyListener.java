/*
 * Forwards key presses on the settings tree to the panel's onKeyPressed hook.
 */
package obviza.table.popup;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SettingsTreeKeyListener extends KeyAdapter {

    final SettingsPanel panel;

    SettingsTreeKeyListener(final SettingsPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        panel.onKeyPressed(e);
    }
}
