/*
 * Forwards an action event to SubcategoryDialog.onCancel; the dialog attaches it to its cancel
 * button in initComponents.
 */
package obviza.dict.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2 implements ActionListener {
    final SubcategoryDialog dialog;

    CancelListener2(SubcategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.onCancel(event);
    }
}
