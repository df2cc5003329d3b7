/*
 * Receives the category saved by the add dialog. In picker mode, it reloads the category
 * dictionary and passes the result to the picker dialog. Otherwise it reloads the panel's table
 * with the current filter and gives the table focus.
 */
package obviza.category.ui2;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddResultCallback implements ResultListener
{
    final AddActionListener listener;
    AddResultCallback(AddActionListener listener)
    {
        this.listener = listener;
    }
    @Override
    public void onResult(Object result) 
    {
        // callback is non-null only after CategoryPanel.setTableHandler, that is, when the panel
        // is used as a picker.
        if(listener.panel.callback != null) 
        {
            // The DICT_NAME dictionary is reloaded before applyValue hands the result on.
            TableDispatcher.reloadDicts(CategoryPanel.DICT_NAME);
            listener.panel.callback.applyValue(result);
        }
        else
        {   
            // Here the result must be a DataRow or null, otherwise the cast throws.
            listener.panel.applyFilter((DataRow)result);
            listener.table.requestFocus();
        }
    }
}
