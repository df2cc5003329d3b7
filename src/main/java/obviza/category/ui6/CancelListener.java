/*
 * Forwards a button press to CategoryDialog.onCancel, using the dialog it was given when it was
 * constructed.
 */
package obviza.category.ui6;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// button listener — delegates to the dialog
class CancelListener implements ActionListener {
    final CategoryDialog owner;
    CancelListener(CategoryDialog o) { owner = o; }
    @Override
    public void actionPerformed(ActionEvent evt) { owner.onCancel(evt); }
}
