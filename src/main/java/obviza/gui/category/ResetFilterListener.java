package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button action to resetFilter on the SubcategoryPanel2 it was created with.
 */
class ResetFilterListener implements ActionListener {

    final SubcategoryPanel2 owner;

    /**
     *
     * @param owner
     */
    ResetFilterListener(SubcategoryPanel2 owner) {

        // Store reference
        this.owner = owner;

    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Run on parent container class
        this.owner.onClear(e);

    }

}
