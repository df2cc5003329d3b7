/*
 * Forwards every action event unchanged to the owning ObviZa's handleAction, which holds the
 * handling logic.
 */
package obviza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PortActionListener implements ActionListener {

    final ObviZa port;

    PortActionListener(ObviZa port) {
        this.port = port;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        port.handleAction(evt);
    }
}
