/*
 * Result listener for pickCategoryNamed: when the picker returns a TaskSubcategory, it writes that
 * subcategory's name into the shared StringHolder, which pickCategoryNamed reads once display
 * returns.
 */
package obviza.category.ui2;

import java.util.List;

import obviza.core.AppState;
import obviza.core.DataRow;
import obviza.dictionary.TaskSubcategory;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

final class EntrySelectCallback implements ResultListener
{
    final StringHolder holder;
    EntrySelectCallback(StringHolder holder)
    {
        this.holder = holder;
    }
    private void selectEntry(DataRow item) 
    {
        // Any other row type leaves the holder unchanged and shows a CAST error naming the actual
        // class.
        if(item instanceof TaskSubcategory)
        {
            TaskSubcategory xItem = (TaskSubcategory)item;
            holder.setValue(xItem.getSubcategory());
        }
        else
        {
            AppState.getInstance().showError("CAST: " + item.getClass().toString());
        }
    }
    
    @Override
    public void onResult(Object result) 
    {
        // A null result leaves the holder as it was, so pickCategoryNamed sees whatever value the
        // holder already had.
        if(result!=null)
        {
            if (result instanceof DataRow)
            {
                DataRow item = (DataRow)result;
                selectEntry(item);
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
