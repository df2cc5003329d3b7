/*
 * Forwards the edit button's action event to CopayPeriodDialog.onEdit, which passes the entry and
 * binding to RecordActions.update.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopayEditListener implements ActionListener {

    final CopayPeriodDialog dialog;

    CopayEditListener(CopayPeriodDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onEdit(actionEvent);
    }
}
