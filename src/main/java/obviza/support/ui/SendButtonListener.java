/*
 * Forwards each action event unchanged to SupportPanel.openDialog. The panel registers this
 * listener on its browse button.
 */
package obviza.support.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendButtonListener implements ActionListener {
    final SupportPanel  panel;
    SendButtonListener(SupportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        panel.openDialog(actionEvent);
    }
}
