/*
 * Forwards a button click to HtmlTemplateDialog.onCancel, which hides the dialog only when
 * RecordActions.clearTransaction allows it.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener
{
    final HtmlTemplateDialog dialog;

    CancelListener(HtmlTemplateDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onCancel(e);
    }
}
