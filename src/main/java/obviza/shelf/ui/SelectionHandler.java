/*
 * Listens for list selection changes on behalf of the owning BuildingChooser; valueChanged does no
 * work, so selection changes trigger nothing.
 */
package obviza.shelf.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Is invoked when the list selection changes.
 */
class SelectionHandler implements ListSelectionListener {

    final BuildingChooser owner;

    SelectionHandler( BuildingChooser panel ) {owner=panel;}

    @Override
    public void valueChanged( ListSelectionEvent e ) {}


}
