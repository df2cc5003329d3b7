/*
 * Receives selection changes from the SubcategoryPanel2 table and ignores them; the panel
 * registers one in bindListeners.
 */
package obviza.category.ui6;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {
    final SubcategoryPanel2 owner;
    SelectionListener(SubcategoryPanel2 o) { owner = o; }
    @Override
    public void valueChanged(ListSelectionEvent evt) { /* no-op */ }
}
