/*
 * Listens for row selection changes on the table of a SubcategoryPanel, which bindListeners
 * attaches to that table's selection model at construction.
 */
package obviza.gui.category;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

    /**
     * Panel that created this listener; it is set once in the constructor and not changed
     * afterwards.
     */
    final SubcategoryPanel owner;

    /**
     *
     * @param owner
     */
    SelectionListener(SubcategoryPanel owner) {

        // Store reference
        this.owner = owner;

    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
    }

}
