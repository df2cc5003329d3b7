/*
 * Receives a picked row and copies its subcategory text into a StringHolder. Null results are
 * ignored. A row that is not an OutputSubcategory is not written; instead the application's error
 * dialog shows its class name.
 */
package obviza.category.ui3;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.OutputSubcategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class SelectionCallback implements ResultListener
   	{      
		final StringHolder target;
		SelectionCallback(StringHolder target)
		{
		this.target=target;
	    }
	 
   private void handleItem(DataRow item) 
	   {	   
	    // Only OutputSubcategory rows provide the value written to the holder.
	    if(item instanceof OutputSubcategory)
               {
               OutputSubcategory entry = (OutputSubcategory)item;
               String s=entry.getSubcategory();
                target.setValue(s);
                  } 
          else  
             {
             AppState.getInstance().showError("CAST: " + item.getClass().toString());
           }
	   }

	@Override
	public void onResult(Object object) 
		  {
		   if (object == null)  return;
          // A single DataRow is handled here; other result types write nothing to the holder.
          if (object instanceof DataRow)
             {             
          DataRow item = (DataRow)object;
          handleItem(item);
          } 
       else if (object instanceof List)
              {
              List items = (List)object;
              for (Object item : items) { }
               }
 
              }
	
}
