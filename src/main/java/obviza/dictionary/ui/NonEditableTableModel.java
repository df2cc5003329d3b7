/*
 * Table model for the picker dialog whose single column is never editable; editable has one entry,
 * so isCellEditable supports only column 0.
 */
package obviza.dictionary.ui;

import javax.swing.table.DefaultTableModel;

class NonEditableTableModel extends DefaultTableModel {

    boolean[] editable = {false};
    final EntryPickerDialog dialog;

    NonEditableTableModel(EntryPickerDialog dialog, Object[][] data, Object[] objects) {
        super(data, objects);
        this.dialog = dialog;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return editable[columnIndex];
    }
}
