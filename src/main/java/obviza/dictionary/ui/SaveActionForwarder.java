/*
 * Routes button action events to the onChange method of the RouteEditDialog passed in, handing
 * over the event unchanged.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionForwarder implements ActionListener {

    final RouteEditDialog owner;

    SaveActionForwarder(RouteEditDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onChange(event);
    }
}
