/*
 * Forwards the panel's refresh button to TypeListPanel.clearFilter, which empties the filter field
 * and reloads the table with no condition.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener4 implements ActionListener {

    final TypeListPanel owner;

    RefreshListener4(TypeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        TypeListPanel.clearFilter(this.owner, evt);
    }

}
