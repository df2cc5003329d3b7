/*
 * Forwards the update button's action event unchanged to ItemDialog.onUpdate.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateButtonListener implements ActionListener {
    final ItemDialog target;

    UpdateButtonListener(ItemDialog target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent ae) {
        this.target.onUpdate(ae);
    }
}
