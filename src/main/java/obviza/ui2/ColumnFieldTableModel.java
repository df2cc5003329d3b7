/*
 * Single-column table model listing the ColumnConfigDialog's fieldItems by each ColumnSpec's
 * display name under a translated header. It keeps no copy, so every row is read from the dialog's
 * list at the moment the table asks for it.
 */
package obviza.ui2;

import javax.swing.table.AbstractTableModel;

import obviza.core.Translator.Messages;
import obviza.app.core.table.ColumnSpec;

class ColumnFieldTableModel extends AbstractTableModel {


    public Object getFieldItem(int at) {
        return dialog.fieldItems.get(at);
    }

    public int getRowCount() {
        return dialog.fieldItems.size();
    }

    public int getColumnCount() {
        return 1;
    }

    public Object getValueAt(int row, int col) {
        ColumnSpec item = (ColumnSpec) getFieldItem(row);
        return item.getDisplayName();
    }

    public String getColumnName(int column) {
        return Messages.get("verfuegbare_felder");
    }

    final ColumnConfigDialog dialog;


    ColumnFieldTableModel(ColumnConfigDialog dialog) {
        super();
        this.dialog = dialog;
       
    }
}
