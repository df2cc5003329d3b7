/*
 * Receives the row saved by the add dialog. When the panel has an EntryEditDialog callback, it
 * reloads the template dictionary and passes the row to that callback. Otherwise it reapplies the
 * panel's filter and refocuses the table.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback3 implements ResultListener
{
    final AddActionListener parent;
    AddCallback3(AddActionListener listener)
    {
        this.parent = listener;
    }


    @Override
    public void onResult(Object row2Add)
    {
         if (parent.panel.callback != null)
		 {              
				TableDispatcher.reloadDicts(EmailTemplatePanel.dictionaryName);
				parent.panel.callback.applyValue(row2Add);
				return;
		 }   				
         
				parent.panel.applyFilter((DataRow)row2Add);
				parent.table.requestFocus();
    }
    
}
