/*
 * Refresh-button action that forwards to RolePanel2.clearFilter, which empties the filter field
 * and reloads all rows.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener2 implements ActionListener {

    final RolePanel2 panel;

    ClearFilterListener2(RolePanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.clearFilter(evt);
    }
}
