/*
 * Forwards a save-button click to ShelfEditorPanel.onSaveClicked, which saves all tabs and then
 * takes a fresh record binding.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener2
    implements ActionListener
{
    final ShelfEditorPanel panel;

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.onSaveClicked(evt);
    }

    SaveListener2(ShelfEditorPanel shelfeditorpanel) {
        panel = shelfeditorpanel;
    }
}
