/*
 * Forwards the refresh button's action to the panel's onClearFilter, which empties the filter
 * field and reloads the list.
 */
package obviza.role.ui;

class RefreshActionListener implements java.awt.event.ActionListener {
    final RolePanel panel;

    RefreshActionListener(RolePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        panel.onClearFilter(evt);
    }
}
