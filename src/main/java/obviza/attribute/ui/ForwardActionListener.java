/*
 * Relays an action event unchanged to the owning PropertyDialog's onDeleteOptionClicked method; it
 * keeps no state besides its owner.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardActionListener implements ActionListener {

    final PropertyDialog owner;

    ForwardActionListener(PropertyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.onDeleteOptionClicked(e);
    }
}
