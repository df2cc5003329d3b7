/*
 * Forwards clicks on the rating button to the owning ItemFormPanel, which opens the rating
 * selection dialog.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RatingButtonListener implements ActionListener {

    final ItemFormPanel owner;

    RatingButtonListener(ItemFormPanel itemFormPanel) {
        this.owner = itemFormPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.openRatingDialog(evt);
    }

}
