/*
 * Links a property chosen in a picker to the subcategory edited in CategoryDialog. It stores an
 * AufgabeSubkatEigenschaft record through TaskAttributeDao and then reloads the dialog's property
 * list. The dialog's initialized flag is false while this runs and true again afterwards.
 */
package obviza.category.ui2;

import java.util.List;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TaskAttributeDao;
import obviza.dictionary.AufgabeSubkatEigenschaft;
import obviza.dictionary.TaskDictProperty;
import obviza.ui2.ResultListener;

class ItemSaveCallback2 implements ResultListener
{
    final CategoryDialog dialog;

    ItemSaveCallback2(CategoryDialog dialog)
    {
        this.dialog = dialog;
    }

    private void saveItem(DataRow item)
    {
        // Only TaskDictProperty rows create a link; any other type shows a CAST error naming the
        // class.
        if(item instanceof TaskDictProperty)
        {
            TaskDictProperty rowItem = (TaskDictProperty)item;
            AufgabeSubkatEigenschaft tmpProperty = new AufgabeSubkatEigenschaft();
            // The category id is set to -1, and only the subcategory id from dialog.item
            // identifies the owner of the link.
            tmpProperty.setCategoryId(-1);
            tmpProperty.setSubcategoryId(dialog.item.getId());
            tmpProperty.setPropertyId(rowItem.getId());
            // The property's description is stored as the property name next to its id.
            tmpProperty.setPropertyName(rowItem.getDescription());
            try
            {
                TaskAttributeDao.insertAttribute(tmpProperty);
            }
            catch (AppException ex)
            {
                dialog.appContext.showException(ex);
            }
            // Runs after the try block, so the list is reloaded whether the insert succeeded or
            // the error was shown.
            dialog.reloadProperties();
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
                // Cleared before the save and set again afterwards, so the flag reads false while
                // the record is inserted and the list reloaded.
                dialog.initialized=false;
                saveItem(item);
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
