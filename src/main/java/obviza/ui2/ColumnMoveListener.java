/*
 * Reports finished header drags: moves by view index, resizes with width.
 */
package obviza.ui2;

public abstract interface ColumnMoveListener
{
  public abstract void columnMoved(int paramInt1, int paramInt2);
  
  public abstract void columnResized(int paramInt1, int paramInt2);
}
