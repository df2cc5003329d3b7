/*
 * Forwards each action event to the MailTemplateDialog it was created with by calling that
 * dialog's onSave with the unchanged event.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener
implements ActionListener {
    final MailTemplateDialog dialog;

    SaveButtonListener(MailTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.dialog.onSave(actionEvent);
    }
}
