/*
 * Forwards the add button's action to DictSetPanel.createNewSet, which opens an ItemEditDialog for
 * a new set.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewSetAction implements ActionListener {
    final DictSetPanel panel;

    NewSetAction(DictSetPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.createNewSet(e);
    }
}
