/*
 * Forwards each action event from the panel's add button to PersonPanel2.onAdd.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddActionListener implements ActionListener {

    final PersonPanel2 panel;

    AddActionListener(PersonPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onAdd(e);
    }
}
