/*
 * Handles a category picked from a picker opened by CategoryDialog. It puts the category's label
 * into the dialog's category combo box through CommonUtil.selectOrAddItem and then moves focus to
 * the subcategory field, keeping the dialog's initialized flag false while this happens.
 */
package obviza.category.ui2;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.TaskCategory;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ItemSelectCallback implements ResultListener
{
    final CategoryDialog dialog;
    ItemSelectCallback(CategoryDialog dialog)
    {
        this.dialog = dialog;
    }
    private void selectItem (DataRow item)
    {
        // Only TaskCategory rows are applied; any other type shows a CAST error naming the class.
        if(item instanceof TaskCategory)
        {
            TaskCategory categoryItem = (TaskCategory)item;
            String oldValue = categoryItem.getLabel();            
            CommonUtil.selectOrAddItem(oldValue, dialog.categoryComboBox);            
            // Focus moves on to the subcategory field, the next input after the category.
            dialog.subcategoryField.requestFocus();
        }
        else
        {
            dialog.appContext.showError("CAST: " + item.getClass().toString());
        }
    }
    @Override
    public void onResult(Object result) 
    {
        if(result!=null)
        {
            if (result instanceof DataRow)
            {
                DataRow item = (DataRow)result;
                // The flag is false while the combo box changes and true again once the selection
                // is done.
                dialog.initialized=false;                
                selectItem(item);                
                dialog.initialized=true;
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
