package obviza.booking.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener {
    final TimeEntryDialog panel;

    TableChangeListener(final TimeEntryDialog panel) {
        this.panel = panel;
    }

    @Override
    public void tableChanged(final TableModelEvent event) {
        // type 0 is an update of existing cells
        if (event.getType() == 0 && !this.panel.suppressEvents) {
            // Columns 0 to 2 lead to handleAction(11) and column 3 to handleAction(12); other
            // columns do nothing.
            if (event.getColumn() == 0) {
                this.panel.handleAction(11);
            } else if (event.getColumn() == 1) {
                this.panel.handleAction(11);
            } else if (event.getColumn() == 2) {
                this.panel.handleAction(11);
            } else if (event.getColumn() == 3) {
                this.panel.handleAction(12);
            }
        }
    }
}
