package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action handler whose only effect is calling ExpenseDialog.openSupplierPicker with the event.
 */
class PrintActionListener implements ActionListener {
    final ExpenseDialog dialog;

    PrintActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.openSupplierPicker(event);
    }
}
