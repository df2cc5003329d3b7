/*
 * Table model that answers isCellEditable from a per-column flag array; its single false entry
 * makes the one column read-only in every row.
 */
package obviza.attribute.ui;

import javax.swing.table.DefaultTableModel;

class EditableColumnsModel extends DefaultTableModel {
    
  boolean editableColumns[] = new boolean[] {false};
    
  final PropertyDialog owner;

  EditableColumnsModel(PropertyDialog owner, Object[][] data, Object[] names) {
    super(data, names);
    this.owner = owner;
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return editableColumns[ columnIndex ];
  }
}
