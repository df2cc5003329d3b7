package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Invokes the action handler function.
 */
class ActionForwarder implements ActionListener {

    final BuildingChooser owner;

    ActionForwarder(BuildingChooser panel) {
        owner = panel;
    }

    /**
     * Puts the control flow to the action listener.
     */
    @Override public void actionPerformed( ActionEvent evt ) {
        owner.clearFilter(evt);
    }


}
