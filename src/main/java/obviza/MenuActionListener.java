/*
 * Forwards every menu action event unchanged to the owning ObviZa's handleMenuAction.
 */
package obviza;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuActionListener implements ActionListener {

    final ObviZa port;

    MenuActionListener(ObviZa port) {
        this.port = port;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        port.handleMenuAction(evt);
    }
}
