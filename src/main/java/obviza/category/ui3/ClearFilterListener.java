/*
 * Refresh button listener that forwards to onClearFilter, which empties the filter field and
 * reloads the table.
 */
package obviza.category.ui3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener implements  ActionListener 
   {
   final CategoryPanel owner;
   
  ClearFilterListener(CategoryPanel owner)
   {
  this.owner=owner;
   }

  @Override
  public void actionPerformed(ActionEvent e)
   {
  owner.onClearFilter(e);
  }

	
}
