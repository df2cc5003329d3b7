/*
 * Forwards the save button's action events to RecordEditor.onSave, using the editor it was built
 * with.
 */
package obviza.reminder.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {
    final RecordEditor editor;

    SaveListener(RecordEditor outer) {
        editor = outer;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        editor.onSave(arg0);
    }
}
