/*
 * Routes button action events to the onCancel method of the RouteEditDialog passed in, handing
 * over the event unchanged.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorActionForwarder implements ActionListener {

    final RouteEditDialog owner;

    EditorActionForwarder(RouteEditDialog dialog) {
        owner = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onCancel(event);
    }
}
