package obviza.table.popup;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse presses and releases to SettingsPanel, whose handlers do nothing.
 */
class SettingsTreeMouseListener extends MouseAdapter {

    final SettingsPanel $ref;

    SettingsTreeMouseListener(final SettingsPanel ref) {
        super();
        this.$ref = ref;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        $ref.onMousePressed(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        $ref.onMouseReleased(e);
    }
}
