/*
 * Listens for selection changes in the strategy step table of a StrategyDialog; initListeners
 * registers it on that table's selection model and it keeps the dialog.
 */
package obviza.assignment.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener für Auswahländerungen in der Strategietabelle.
 */
class SelectionRowListener implements ListSelectionListener {
    final StrategyDialog dialog;

    SelectionRowListener(StrategyDialog dialog) {
      this.dialog = dialog;
    }
    
    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
    }
}
