/*
 * Passes an action event straight to the owning PropertyDialog's onEditClicked method, adding no
 * logic of its own.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RelayActionListener implements ActionListener {

    final PropertyDialog owner;

    RelayActionListener(PropertyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.onEditClicked(e);
    }
}
