/*
 * Receives selection changes from the TablePanel's table, where initListeners registers it;
 * valueChanged takes no action.
 */
package obviza.booking.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener
{
  final TablePanel owner;
  SelectionChangeListener(TablePanel p){owner=p;}

    @Override
    public void valueChanged(ListSelectionEvent evt)
    {
    }
}
