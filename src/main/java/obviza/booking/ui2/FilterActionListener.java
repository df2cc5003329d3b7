/*
 * Attached to the refresh button; it empties the panel's filter text and reloads the rows through
 * clearFilter.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterActionListener implements ActionListener
{
  final TablePanel owner;
  FilterActionListener(TablePanel p){owner=p;}
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        owner.clearFilter(evt);
    }
}
