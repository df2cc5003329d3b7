/*
 * Forwards an action event to the ObviZa instance's onPrimaryAction, keeping only that reference
 * as state.
 */
package obviza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PortDelegateListener implements ActionListener {

    final ObviZa port;

    PortDelegateListener(ObviZa port) {
        this.port = port;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        port.onPrimaryAction(e);
    }
}
