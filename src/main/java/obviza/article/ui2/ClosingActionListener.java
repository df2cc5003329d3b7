package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action handler whose only effect is calling ExpenseDialog.openCountryPicker with the event.
 */
class ClosingActionListener implements ActionListener {
    final ExpenseDialog dialog;

    ClosingActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.openCountryPicker(event);
    }
}
