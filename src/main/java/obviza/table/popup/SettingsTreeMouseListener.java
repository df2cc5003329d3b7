/*
 * Forwards mouse presses and releases on the settings tree to the panel's hooks; clicks, moves and
 * other mouse events are ignored.
 */
package obviza.table.popup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SettingsTreeMouseListener extends MouseAdapter {

    final SettingsPanel panel;

    SettingsTreeMouseListener(final SettingsPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        panel.onMousePressed(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        panel.onMouseReleased(e);
    }
}
