/*
 * Listens to the role table's selection changes for RolePanel, but its handler is empty. Edit and
 * delete read the selection only when their buttons are clicked.
 */
package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// --- Benannte ListSelectionListener Klasse ---
class RoleSelectionListener implements ListSelectionListener {
    final RolePanel panel;

    RoleSelectionListener(RolePanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Auswahländerungen werden hier nicht ausgewertet
    }
}
