/*
 * Forwards the refresh button's action, registered in PublisherPanel2.initComponents, to
 * onClearFilter, which empties the filter field and reloads without a filter.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener4 implements ActionListener {

    final PublisherPanel2 panel;

    ClearFilterListener4(PublisherPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onClearFilter(e);
    }
}
