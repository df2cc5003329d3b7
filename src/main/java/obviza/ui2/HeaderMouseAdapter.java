/*
 * Turns the stream of table-header events into one callback per finished gesture. Column moves
 * arrive through the TableColumnModelListener methods and are collapsed into one from and to pair;
 * resizes are detected on mouse press and measured on release. Both are reported to the
 * ColumnMoveListener only in mouseReleased, so this object must receive the header's mouse events
 * as well as the column model's events.
 */
package obviza.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class HeaderMouseAdapter
  extends MouseAdapter
  implements TableColumnModelListener
{
  private final ColumnMoveListener listener;
  private int fromIndex = -1;
  private int toIndex = -1;
  private boolean moved = false;
  private boolean resizing = false;
  private int resizeColumn = -1;
  private int startWidth = -1;
  
  public HeaderMouseAdapter(ColumnMoveListener listener)
  {
    this.listener = listener;
  }
  
  public void mousePressed(MouseEvent e)
  {
    if ((e.getSource() instanceof JTableHeader))
    {
      TableColumn resizeCol = ((JTableHeader)e.getSource()).getResizingColumn();
      
      if (resizeCol != null)
      {
        this.resizing = true;
        // The model index stays stable while columns are reordered and is converted back to a view
        // index on release.
        this.resizeColumn = resizeCol.getModelIndex();
        this.startWidth = resizeCol.getPreferredWidth();
      }
      else
      {
        this.resizeColumn = -1;
        this.startWidth = -1;
      }
    }
  }
  
  public void mouseReleased(MouseEvent e)
  {
    // Example: dragging column 1 to 3 fires 1 to 2 and then 2 to 3, leaving fromIndex 1 and
    // toIndex 3, so columnMoved(1, 3) is sent once; dragging back to the start sends nothing.
    // These are view indices.
    if ((this.moved) && (this.fromIndex != this.toIndex)) {
      this.listener.columnMoved(this.fromIndex, this.toIndex);
    }
    this.moved = false;
    this.fromIndex = -1;
    this.toIndex = -1;
    if ((this.resizing) && ((e.getSource() instanceof JTableHeader)))
    {
      JTableHeader header = (JTableHeader)e.getSource();
      TableColumn resizeCol = header.getColumnModel().getColumn(
        header.getTable().convertColumnIndexToView(this.resizeColumn));
      if (resizeCol != null)
      {
        int newWidth = resizeCol.getPreferredWidth();
        // A resize that ends at the starting width is not reported.
        if (newWidth != this.startWidth) {
          this.listener.columnResized(
            this.resizeColumn, newWidth);
        }
      }
    }
    this.resizing = false;
    this.resizeColumn = -1;
    this.startWidth = -1;
  }
  
  public void columnAdded(TableColumnModelEvent e) {}
  
  public void columnRemoved(TableColumnModelEvent e) {}
  
  public void columnMoved(TableColumnModelEvent e)
  {
    this.moved = true;
    if (this.fromIndex == -1) {
      this.fromIndex = e.getFromIndex();
    }
    this.toIndex = e.getToIndex();
  }
  
  public void columnMarginChanged(ChangeEvent e) {}
  
  public void columnSelectionChanged(ListSelectionEvent e) {}
}
