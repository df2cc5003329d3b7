/*
 * Table model for the column picker whose cells are never editable; editable holds one flag per
 * column, so only column 0 has an entry.
 */
package obviza.invoicetext.ui;

class SingleColumnTableModel extends javax.swing.table.DefaultTableModel {

    boolean editable[] = {
        false
    };

    final EntryPickerDialog dialog;

    SingleColumnTableModel(EntryPickerDialog dialog0, Object obj[][], Object aobj[]) {
        super(obj, aobj);
        dialog = dialog0;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return editable[col];
    }
}
