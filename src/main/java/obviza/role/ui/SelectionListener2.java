/*
 * Listens to the selection model of the panel's table; its valueChanged body is empty, so
 * selection changes trigger nothing here.
 */
package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener2 implements ListSelectionListener {

    final TypeListPanel owner;

    SelectionListener2(TypeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
    }

}
