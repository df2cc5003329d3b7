/*
 * A popup-menu action that opens a document properties dialog over the table, titled with the
 * message under the key ausdruck, and calls its showPrint entry point.
 */
package obviza.table.popup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

import obviza.core.AppState;
import obviza.core.Translator;
import obviza.ui2.DocumentPropertiesDialog;

final class ExpressionAction extends AbstractAction {

    final AppState store;

    final JTable table;

    ExpressionAction(final String label, final AppState as, final JTable table0) {
        super(label);
        this.store = as;
        this.table = table0;
    }

    public void actionPerformed(ActionEvent e) {
        final DocumentPropertiesDialog dialog = new DocumentPropertiesDialog(store,
                table,
                Translator.messages.get("ausdruck"),
                new ExpressionCallback(this));
        // The callback passed in has empty busy hooks, so this action adds no busy feedback of its
        // own.
        dialog.showPrint();
    }

}
