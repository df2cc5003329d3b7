/*
 * Forwards every action event it receives to onCancel of the TextBlockTemplateDialog given at
 * construction, which attaches it to its cancel button.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockCancelListener implements ActionListener {

    final TextBlockTemplateDialog dialog;

    TextBlockCancelListener(TextBlockTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.onCancel(e);
    }

}
