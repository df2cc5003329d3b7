/*
 * Forwards refresh button clicks to StatusPanel.clearFilter, which empties the filter field and
 * reloads the table unfiltered.
 */
package obviza.ui.editors;

class RefreshListener implements java.awt.event.ActionListener {

    final StatusPanel panel;

    RefreshListener(StatusPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        panel.clearFilter(evt);
    }
}
