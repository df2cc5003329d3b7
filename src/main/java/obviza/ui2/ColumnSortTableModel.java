/*
 * Single-column table model listing the ColumnConfigDialog's sortItems by each ColumnSpec's
 * display name under a translated header. It keeps no copy, so every row is read from the dialog's
 * list at the moment the table asks for it.
 */
package obviza.ui2;

import javax.swing.table.AbstractTableModel;

import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

class ColumnSortTableModel extends AbstractTableModel {


    public Object getSortItem(int at) {
        return dialog.sortItems.get(at);
    }

    public int getRowCount() {
        return dialog.sortItems.size();
    }

    public int getColumnCount() {
        return 1;
    }

    public Object getValueAt(int row, int col) {
        ColumnSpec item = (ColumnSpec) getSortItem(row);
        return item.getDisplayName();
    }

    public String getColumnName(int column) {
        return Messages.get("sortierung");
    }

    final ColumnConfigDialog dialog;


    ColumnSortTableModel(ColumnConfigDialog dialog) {
        super();
        this.dialog = dialog;
    
    }
}
