/*
 * Table model for the category's attribute list. isCellEditable looks each column up in canEdit,
 * and with its single false entry the one column cannot be edited in place, so rows change only
 * through the dialog's add and remove actions.
 */
package obviza.category.ui2;

import javax.swing.table.DefaultTableModel;

class EditableTableModel2 extends DefaultTableModel {

    final CategoryDialog2 dialog;

    boolean[] canEdit = new boolean[] { false };

    EditableTableModel2(CategoryDialog2 dialog, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.dialog = dialog;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit[columnIndex];
    }
}
