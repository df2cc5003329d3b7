/*
 * Forwards the picker dialog's OK button press to the dialog, which stores the single selected
 * column and hides.
 */
package obviza.invoicetext.ui;

class OkButtonListener implements java.awt.event.ActionListener {

    final EntryPickerDialog dialog;

    OkButtonListener(EntryPickerDialog dialog0) {
        dialog = dialog0;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent actionevent) {
        dialog.onOkClicked(actionevent);
    }
}
