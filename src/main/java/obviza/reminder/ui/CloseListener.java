/*
 * Forwards the close button's action events to RecordEditor.onClose, using the editor it was built
 * with.
 */
package obviza.reminder.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
    final RecordEditor editor;

    CloseListener(RecordEditor outer) {
        editor = outer;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        editor.onClose(arg0);
    }
}
