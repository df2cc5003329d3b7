/*
 * Forwards each action event to onRestore of the panel it was built with, so that the panel's
 * restore handler runs.
 */
package obviza.restore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestoreAction implements ActionListener {
          final RestorePanel panel;

        RestoreAction(RestorePanel panel) {
            this.panel = panel;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            this.panel.onRestore(e);
        }
}
