/*
 * Forwards the picker dialog's cancel button press to the dialog, which hides itself without
 * recording a selection.
 */
package obviza.invoicetext.ui;

class CancelButtonListener implements java.awt.event.ActionListener {

    final EntryPickerDialog dialog;

    CancelButtonListener(EntryPickerDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent actionevent) {
        dialog.onCancelClicked(actionevent);
    }
}
