/*
 * Forwards refresh button clicks to VacationQuotaPanel.onReloadClicked, which rebuilds the filters
 * from the combos and reloads.
 */
package obviza.absence.approval;

class ReloadListener implements java.awt.event.ActionListener {

    final VacationQuotaPanel panel;

    ReloadListener(VacationQuotaPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        panel.onReloadClicked(evt);
    }
}
