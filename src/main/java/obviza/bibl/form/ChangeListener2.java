/*
 * Forwards a change-button click to ShelfEditorPanel.onChangeClicked, which passes the record
 * binding and change button to RecordActions.update.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeListener2
    implements ActionListener
{
    final ShelfEditorPanel panel;

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.onChangeClicked(evt);
    }

	ChangeListener2(ShelfEditorPanel shelfeditorpanel) {
        panel = shelfeditorpanel;
    }
}
