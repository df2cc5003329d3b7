/*
 * Forwards a close-button click to ShelfEditorPanel.onCancelClicked, which decides whether to
 * save, discard or keep the editor tab open.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener
    implements ActionListener
{
    final ShelfEditorPanel panel;

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.onCancelClicked(evt);
    }

	CancelListener(ShelfEditorPanel shelfeditorpanel) {
        panel = shelfeditorpanel;
    }
}
