/*
 * A popup-menu action that exports the table through CsvExporter. The export name is built from
 * the message under the key export and today's date in the default format.
 */
package obviza.table.popup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.core.DateUtils;
import obviza.core.Translator;
import obviza.ui2.CsvExporter;

final class ExportAction extends AbstractAction {

    final AppState store;

    final JTable table;

    ExportAction(final String label, final AppState store, final JTable table) {
        super(label);
        this.store = store;
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        // The name is the translated export word, a space, then the formatted date.
        final String exportName = Translator.messages.get("export") + " " + DateUtils.formatDateDefault(DateUtils.today());
        try {
            CsvExporter.export(store, table, exportName);
        } catch (AppException ex) {
            store.showException(ex);
        }
    }

}
