/*
 * Forwards clicks on the path button to the owning ItemFormPanel's onPathButton; the constructor
 * hides that button.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PathButtonListener implements ActionListener {

    final ItemFormPanel owner;

    PathButtonListener(ItemFormPanel itemFormPanel) {
        this.owner = itemFormPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.onPathButton(evt);
    }

}
