/*
 * Forwards each action event unchanged to SupportPanel.openSupportPage. The panel registers this
 * listener on its send button.
 */
package obviza.support.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SupportButtonListener implements ActionListener {
    final SupportPanel  panel;
    SupportButtonListener(SupportPanel panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        panel.openSupportPage(actionEvent);
    }
}
