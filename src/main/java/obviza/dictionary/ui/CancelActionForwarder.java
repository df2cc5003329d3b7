/*
 * Routes button action events to the onSave method of the RouteEditDialog passed in, handing over
 * the event unchanged.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionForwarder implements ActionListener {

    final RouteEditDialog owner;

    CancelActionForwarder(RouteEditDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onSave(event);
    }
}
