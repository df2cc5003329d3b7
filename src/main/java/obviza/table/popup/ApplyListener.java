/*
 * Forwards clicks on the entry dialog's apply button to the dialog, which then reads the selected
 * entry and either reports it or shows an error.
 */
package obviza.table.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyListener implements ActionListener {

    final EntryEditDialog dlg;

    ApplyListener(final EntryEditDialog dlg) {
        this.dlg = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        // from buildLayout
        dlg.onApply(e);
    }

}
