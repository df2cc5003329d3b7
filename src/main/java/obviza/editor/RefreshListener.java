/*
 * Sends the refresh button's action to DocumentListPanel.onRefresh, which clears the filter text
 * and reloads the list unfiltered.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
        final DocumentListPanel owner;

        RefreshListener(DocumentListPanel panel) { owner = panel; }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            owner.onRefresh(actionEvent);
        }
    }
