/*
 * Forwards the save button's action event to CopayPeriodDialog.onSave, which saves through
 * RecordActions and closes on success.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopaySaveListener implements ActionListener {

    final CopayPeriodDialog dialog;

    CopaySaveListener(CopayPeriodDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onSave(actionEvent);
    }
}
