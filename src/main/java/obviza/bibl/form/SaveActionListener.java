package obviza.bibl.form;

import java.awt.event.ActionListener;

/**
 * Forwards the save button's action event unchanged to the dialog's onSave handler.
 */
class SaveActionListener implements ActionListener {
    final ItemDialog target;

    SaveActionListener(ItemDialog target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent ae) {
        this.target.onSave(ae);
    }
}
