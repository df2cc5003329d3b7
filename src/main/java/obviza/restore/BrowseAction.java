/*
 * Forwards each action event unchanged to onBrowse of the RestorePanel given at construction, so
 * the panel's browse handler runs.
 */
package obviza.restore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseAction implements ActionListener {
        final RestorePanel panel;

        BrowseAction(RestorePanel panel) {
            this.panel = panel;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            this.panel.onBrowse(e);
        }
    }
