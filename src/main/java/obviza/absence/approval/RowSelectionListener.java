/*
 * Listens to the quota table's selection model, registered in registerListeners; valueChanged
 * leaves the panel and the selection untouched.
 */
package obviza.absence.approval;

import javax.swing.event.ListSelectionEvent;

class RowSelectionListener implements javax.swing.event.ListSelectionListener {

    final VacationQuotaPanel panel;

    RowSelectionListener(VacationQuotaPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
