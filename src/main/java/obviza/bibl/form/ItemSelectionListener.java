/*
 * On every person selection change, clears the item filter text and reloads the item table for the
 * newly selected person.
 */
package obviza.bibl.form;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ItemSelectionListener implements ListSelectionListener {

    final PersonPanel2 panel;

    ItemSelectionListener(PersonPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        panel.itemFilterField.setText("");
        panel.applyItemFilter(null);
    }
}
