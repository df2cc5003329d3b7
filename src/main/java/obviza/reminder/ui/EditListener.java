/*
 * Forwards the edit button's action events to RecordEditor.onEdit, using the editor it was built
 * with.
 */
package obviza.reminder.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener {
    final RecordEditor editor;

    EditListener(RecordEditor outer) {
        editor = outer;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        editor.onEdit(arg0);
    }
}
