package obviza.table.popup;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards key presses to SettingsPanel.onKeyPressed, which does nothing.
 */
class SettingsTreeKeyListener extends KeyAdapter {

    final SettingsPanel $$_me;

    SettingsTreeKeyListener(final SettingsPanel me) {
        super();
        this.$$_me = me;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        $$_me.onKeyPressed(e);
    }
}
