/*
 * Forwards clicks on the format button to the owning ItemFormPanel, which opens the format
 * selection dialog.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FormatButtonListener implements ActionListener {

    final ItemFormPanel owner;

    FormatButtonListener(ItemFormPanel itemFormPanel) {
        this.owner = itemFormPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.openFormatDialog(evt);
    }

}
