/*
 * Forwards an action event to the ObviZa instance's onSecondaryAction, which handles it.
 */
package obviza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PortCDelegateListener implements ActionListener {

    final ObviZa port;

    PortCDelegateListener(ObviZa port) {
        this.port = port;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        port.onSecondaryAction(e);
    }
}
