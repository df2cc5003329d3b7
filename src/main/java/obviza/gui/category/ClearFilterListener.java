package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bound to the refresh button. It empties the filter field and reloads the category's rows without
 * a preset entry.
 */
class ClearFilterListener implements ActionListener {

    final SubcategoryPanel owner;

    /**
     *
     * @param owner
     */
    ClearFilterListener(SubcategoryPanel owner) {

        // Store reference
        this.owner = owner;

    }

    /**
     *
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // Run on parent container class
        this.owner.clearFilter(e);

    }

}
