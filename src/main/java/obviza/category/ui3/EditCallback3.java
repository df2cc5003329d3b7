/*
 * Runs when the edit dialog returns a row: reloads the table with the current filter text and
 * returns focus to it.
 */
package obviza.category.ui3;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback3 implements ResultListener
  {
  
   final EditListener parent;
   
   EditCallback3(EditListener parent)
      {
     this.parent = parent;
      }

	@Override
	public void onResult(Object object) 
      {
   
         parent.owner.applyFilter((DataRow)object);
        parent.table.requestFocus();
	  }

	
}
