/*
 * Button listener that hands each action event unchanged to onSubcategorySelect of the
 * PositionDialog it was built for.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction implements ActionListener {
    final PositionDialog owner;
    RefreshAction(PositionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onSubcategorySelect(e);
    }

}
