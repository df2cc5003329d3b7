/*
 * Forwards a button click to HtmlTemplateDialog.onEdit, which hands the record and its binding to
 * RecordActions.update.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener
{
    final HtmlTemplateDialog dialog;

    EditListener(HtmlTemplateDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onEdit(e);
    }
}
