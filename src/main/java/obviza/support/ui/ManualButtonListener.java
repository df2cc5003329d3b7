/*
 * Forwards each action event unchanged to SupportPanel.onManualClicked. The panel registers this
 * listener on its manual button.
 */
package obviza.support.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManualButtonListener implements ActionListener {
    final SupportPanel panel;
    ManualButtonListener(SupportPanel panel) {
        this.panel = panel;
    }
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        panel.onManualClicked(actionEvent);
    }
}
