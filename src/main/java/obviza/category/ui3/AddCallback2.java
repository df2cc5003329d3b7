/*
 * Receives the row saved by the add dialog. In picker mode it reloads the category dictionaries
 * and passes the row to the waiting EntryEditDialog; otherwise it reloads the table with the
 * current filter and returns focus to it.
 */
package obviza.category.ui3;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback2 implements ResultListener
 {
   final AddListener parent;    
    AddCallback2(AddListener parent)
      {
       this.parent=parent;
      }

  
 @Override
 public void onResult(Object result)
      {
     // A non-null saveHandler means setTableHandler has put the panel into picker mode.
     if (parent.owner.saveHandler != null)
           {
           TableDispatcher.reloadDicts(CategoryPanel.dictName);
           parent.owner.saveHandler.applyValue(result);
         }
       else
                   {
		    parent.owner.applyFilter((DataRow) result);
		   parent.table.requestFocus();
            }
 
      }

	
}
