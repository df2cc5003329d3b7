/*
 * Forwards each action event from the logout button, unchanged, to the package-private
 * TariffPanel.onLogout.
 */
package obviza.b.account;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogoutButtonListener implements ActionListener {

    final TariffPanel panel;

    LogoutButtonListener(TariffPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onLogout(e);
    }
}
