/*
 * Forwards every action event it receives to onEdit of the TextBlockTemplateDialog given at
 * construction, which attaches it to its edit button.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextBlockEditListener implements ActionListener {
    
    final TextBlockTemplateDialog dialog;
    
    TextBlockEditListener(TextBlockTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.dialog.onEdit(e);
    }
    
}
