/*
 * Handles the refresh button by calling TemplatePanel.fireClearFilter, which empties the filter
 * field and reloads the table without any filter condition.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener3 implements ActionListener {

    final TemplatePanel panel;

    RefreshActionListener3(TemplatePanel templatepanel) {
        panel = templatepanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        TemplatePanel.fireClearFilter(panel, evt);
    }
}
