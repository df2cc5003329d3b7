/*
 * Registered on the table's selection model, but valueChanged does nothing when the selection
 * changes.
 */
package obviza.dictionary.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener4 implements ListSelectionListener{

final ColumnChoice owner;

SelectionListener4(ColumnChoice o){
	owner=o;
}

@Override
public void valueChanged(ListSelectionEvent e) {
}

}
