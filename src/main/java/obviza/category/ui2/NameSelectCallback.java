/*
 * Result listener for pickCategory: when the picker returns a TaskCategory, it writes that
 * category's label into the shared StringHolder, which pickCategory reads once display returns.
 */
package obviza.category.ui2;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.TaskCategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class NameSelectCallback implements ResultListener
{
    final StringHolder holder;
    NameSelectCallback(StringHolder holder)
    {
        this.holder = holder;
    }
    private void selectName(DataRow item) 
    {
        // Any other row type leaves the holder unchanged and shows a CAST error naming the actual
        // class.
        if(item instanceof TaskCategory)
        {
            TaskCategory xItem = (TaskCategory)item;
            holder.setValue(xItem.getLabel());
        }
        else
        {
            AppState.getInstance().showError("CAST: " + item.getClass().toString());
        }
    }
    
    @Override
    public void onResult(Object result) 
    {
        // A null result leaves the holder as it was, so pickCategory returns whatever value the
        // holder already had.
        if(result!=null)
        {
            if (result instanceof DataRow)
            {
                DataRow item = (DataRow)result;
                selectName(item);
            }
            else if(result instanceof List)
                {
                    
                    List items = (List) result;
                    for (Object item : items) 
                    {
                    }
                }
        }
    }
}
