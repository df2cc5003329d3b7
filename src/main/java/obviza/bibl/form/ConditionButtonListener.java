/*
 * Forwards clicks on the condition button to the owning ItemFormPanel, which opens the condition
 * selection dialog.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConditionButtonListener implements ActionListener {

    final ItemFormPanel owner;

    ConditionButtonListener(ItemFormPanel itemFormPanel) {
        this.owner = itemFormPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.openConditionDialog(evt);
    }

}
