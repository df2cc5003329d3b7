/*
 * Routes an action event unchanged to clearFilter on the OrderRoutePanel this listener was built
 * for.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener implements ActionListener {

    final OrderRoutePanel panel;

    PanelActionListener(OrderRoutePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.clearFilter(evt);
    }

}
