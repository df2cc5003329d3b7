/*
 * Forwards each action event to the MailTemplateDialog it was created with by calling that
 * dialog's onCancel with the unchanged event.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener
implements ActionListener {
    final MailTemplateDialog dialog;

    CancelButtonListener(MailTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.dialog.onCancel(actionEvent);
    }
}
