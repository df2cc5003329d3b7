/*
 * Turns cell edits in the entry dialog's table into dialog actions: columns 0 to 2 trigger action
 * 11 and column 3 triggers action 12.
 */
package obviza.booking.ui2;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {
    final TimeEntryDialog dialog;

    TableChangeListener(TimeEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Type 0 is TableModelEvent.UPDATE, so inserts and deletes are ignored, as is every event
        // while suppressEdit is set; a whole-row update carries column -1 and matches no branch.
        if (e.getType() == 0 && !this.dialog.suppressEdit) {
            if (e.getColumn() == 0) {
                this.dialog.handleAction(11);
            } else if (e.getColumn() == 1) {
                this.dialog.handleAction(11);
            } else if (e.getColumn() == 2) {
                this.dialog.handleAction(11);
            } else if (e.getColumn() == 3) {
                this.dialog.handleAction(12);
            }
        }
    }
}
