/*
 * Forwards a button click to HtmlTemplateDialog.onSave, which saves the record unless it is a
 * preset.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener
{
    final HtmlTemplateDialog dialog;

    SaveListener(HtmlTemplateDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onSave(e);
    }
}
