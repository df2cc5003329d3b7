/*
 * Forwards clicks of the quota browse button to VacationQuotaPanel.onContingentBrowseClicked,
 * which opens the quota picker dialog.
 */
package obviza.absence.approval;

class SettingsListener2 implements java.awt.event.ActionListener {

    final VacationQuotaPanel panel;

    SettingsListener2(VacationQuotaPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        panel.onContingentBrowseClicked(evt);
    }
}
