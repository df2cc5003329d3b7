/*
 * Forwards refresh button clicks to onRefresh, which clears the filter text and reloads all
 * persons.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

    final PersonPanel2 panel;

    RefreshActionListener(PersonPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onRefresh(e);
    }
}
