/*
 * Forwards each action event to the AddressChooser it was created with by calling that panel's
 * onClearFilter with the unchanged event.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshButtonListener
implements ActionListener {
    final AddressChooser panel;

    RefreshButtonListener(AddressChooser panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.onClearFilter(actionEvent);
    }
}
