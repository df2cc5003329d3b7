/*
 * Selection listener that CategoryPanel attaches to its table's selection model in initListeners,
 * one per panel, at construction.
 */
package obviza.category.ui3;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener implements ListSelectionListener
  {
  
   final CategoryPanel owner;
   
   RowSelectionListener(CategoryPanel  owner)
      {
      this.owner=owner;
    }

  @Override
  public void valueChanged(ListSelectionEvent event) 
  {
  
  }

	
}
