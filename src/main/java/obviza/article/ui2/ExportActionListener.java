package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action handler whose only effect is calling ExpenseDialog.openAccountPicker with the event.
 */
class ExportActionListener implements ActionListener {
    final ExpenseDialog dialog;

    ExportActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.openAccountPicker(event);
    }
}
