/*
 * Forwards each action event to the MailTemplateDialog it was created with by calling that
 * dialog's onChange with the unchanged event.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeButtonListener
implements ActionListener {
    final MailTemplateDialog dialog;

    ChangeButtonListener(MailTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.dialog.onChange(actionEvent);
    }
}
