/*
 * Action listener that forwards every action event, unchanged, to saveAndClose on the
 * ExpenseDialog it was built with.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AccessActionListener implements ActionListener {
    final ExpenseDialog dialog;

    AccessActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.saveAndClose(event);
    }
}
