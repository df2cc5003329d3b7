/*
 * Forwards the refresh button of DictStatusPanel to onClearFilter, which empties the filter field
 * and reloads the table unfiltered.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener2 implements ActionListener {

    final DictStatusPanel panel;

    RefreshActionListener2(DictStatusPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onClearFilter(evt);
    }
}
