/*
 * A popup-menu action bound to one column: firing it opens the sort dialog for that column. It
 * hands over the shared application state, the namespace string and the table model captured at
 * construction.
 */
package obviza.table.popup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import obviza.core.AppState;
import obviza.core.DataTableModel;

final class AlternateConfigurableAction extends AbstractAction {

    final AppState store;

    final String ns;

    final int col;

    final DataTableModel model;

    AlternateConfigurableAction(final String label, final AppState store, final String ns, final int col, final DataTableModel model) {
        super(label);
        this.store = store;
        this.ns = ns;
        this.col = col;
        this.model = model;
    }

    public void actionPerformed(ActionEvent e) {

        TableMenus.showSortDialog(store, ns, col, model);

    }

}
