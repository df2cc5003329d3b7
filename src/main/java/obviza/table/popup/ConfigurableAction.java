/*
 * A popup-menu action bound to one column: firing it opens the column dialog for that column. It
 * passes the shared application state, namespace and table model captured at construction.
 */
package obviza.table.popup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import obviza.core.AppState;
import obviza.core.DataTableModel;

final class ConfigurableAction extends AbstractAction {

    final AppState store;

    final String ns;

    final int col;

    final DataTableModel model;

    ConfigurableAction(final String label, final AppState store, final String ns, final int col, final DataTableModel model) {
        super(label);
        this.store = store;
        this.ns = ns;
        this.col = col;
        this.model = model;
    }

    public void actionPerformed(ActionEvent event) {
        TableMenus.showColumnDialog(store, ns, col, model);
    }

}
