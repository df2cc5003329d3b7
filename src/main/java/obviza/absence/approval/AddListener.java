/*
 * Forwards clicks of the employee browse button to VacationQuotaPanel.onEmployeeBrowseClicked,
 * which opens the user picker.
 */
package obviza.absence.approval;

class AddListener implements java.awt.event.ActionListener {

    final VacationQuotaPanel panel;

    AddListener(VacationQuotaPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        panel.onEmployeeBrowseClicked(evt);
    }
}
