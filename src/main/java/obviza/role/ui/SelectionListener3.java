/*
 * Selection listener that RolePanel2.wireListeners installs on the table; its valueChanged body is
 * empty.
 */
package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener3 implements ListSelectionListener {

    final RolePanel2 panel;

    SelectionListener3(RolePanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
    }
}
