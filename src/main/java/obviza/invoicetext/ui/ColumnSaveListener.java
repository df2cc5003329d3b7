/*
 * Forwards every action event it receives to onSave of the ColumnTemplateDialog given at
 * construction, which attaches it to its save button.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnSaveListener implements ActionListener {

    final ColumnTemplateDialog dialog;

    ColumnSaveListener(ColumnTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.onSave(e);
    }

}
