/*
 * Callback that receives the index of a chosen settings item.
 */
package obviza.table.popup;

public interface IndexSelectionListener {
    public void select(int index);
}
