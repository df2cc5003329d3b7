/*
 * Forwards every action event it receives to onSave of the TextBlockTemplateDialog given at
 * construction, which attaches it to its save button.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockSaveListener implements ActionListener {

    final TextBlockTemplateDialog dialog;

    TextBlockSaveListener(TextBlockTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.onSave(e);
    }

}
