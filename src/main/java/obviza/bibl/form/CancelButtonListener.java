/*
 * Forwards the cancel button's action event unchanged to ItemDialog.onCancel, which decides what
 * cancelling does.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    final ItemDialog target;

    CancelButtonListener(ItemDialog target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent ae) {
        this.target.onCancel(ae);
    }
}
