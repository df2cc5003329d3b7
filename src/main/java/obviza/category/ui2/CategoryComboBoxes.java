/*
 * Static helpers that fill combo boxes from the category and subcategory dictionaries and open
 * modal single-selection pickers. Each fill method clears the box, puts a blank entry first, adds
 * the labels in the order the DAO returns them and then selects the default entry. Each picker
 * builds a list panel, hands it to an EntryEditDialog whose callback writes the chosen name into a
 * StringHolder, and reads that holder once display returns.
 */
package obviza.category.ui2;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dict.SubkatDao;
import obviza.dict.TaskCategoryDao;
import obviza.dictionary.TaskCategory;
import obviza.dictionary.TaskSubcategory;
import obviza.table.popup.EntryEditDialog;
import obviza.ui3.CommonUtil;
import obviza.ui3.StringHolder;

public class CategoryComboBoxes 
{ 
    /**
     * Blank entry first, then every category label. When several categories are flagged default,
     * the last one in DAO order is selected. If getCategories throws, the error is shown and the
     * box holds only the blank entry.
     */
    public static void fillCategoryBox(JComboBox cb)
    {
        cb.removeAllItems();
        cb.addItem("");
        List<TaskCategory> categories;
        try
        {
            categories= TaskCategoryDao.getCategories();
            TaskCategory selectedItem = null;
            for (TaskCategory klasseItem : categories) 
            {
                if(klasseItem.isDefault()) selectedItem = klasseItem;
                cb.addItem(klasseItem.getLabel());
            }
            if(selectedItem != null)
            {
                CommonUtil.selectOrAddItem(selectedItem.getLabel(), cb);
            }
        }
        catch(AppException e)
        {
            AppState.getInstance().showException(e);
        }
    }
    
    /**
     * Works like fillCategoryBox but reads all subcategories and keeps only those whose category
     * equals the given name exactly. Example: with subcategories A/x, A/y and B/z and category
     * "A", the box holds "", "x", "y".
     */
    public static void fillCategoryBoxFor(JComboBox cb, String category)
    {
        cb.removeAllItems();
        cb.addItem("");
        List<TaskSubcategory> klassen;
        try
        {
            klassen= SubkatDao.getAll();
            TaskSubcategory selectedItem = null;            
            for (TaskSubcategory klasseItem : klassen) 
            {
                // The match is case-sensitive, so "a" does not match "A".
                if(klasseItem.getCategory().equals(category) == false)  continue;        
                if(klasseItem.isDefault()) selectedItem = klasseItem;
                cb.addItem(klasseItem.getSubcategory());
            }
            if(selectedItem != null)
            {
                CommonUtil.selectOrAddItem(selectedItem.getSubcategory(), cb);
            }
        }      
        catch(AppException e)
        {
            AppState.getInstance().showException(e);
        }
    }

    /**
     * Opens a category picker and returns the label that NameSelectCallback stored, or null when
     * the holder's value is empty.
     */
    public static String pickCategory()
     {
        StringHolder result = new StringHolder();
        CategoryPanel listContent = new CategoryPanel(AppState.getInstance());
        listContent.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);            
        EntryEditDialog dialog = new EntryEditDialog(AppState.getInstance(), listContent, new NameSelectCallback(result));  
        // Makes the dialog the table handler, so double clicks and Enter select through the
        // dialog, and hides the print, export and pdf buttons.
        listContent.setTableHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        if(result.getValue().isEmpty()) return null;
        return result.getValue(); 
     }   
   /**
    * Same flow as pickCategory, but it lists the subcategories for the given category and uses
    * EntrySelectCallback, so the returned string is a subcategory name.
    */
   public static String pickCategoryNamed(String name)
   {
        StringHolder result = new StringHolder();
        SubcategoryPanel listContent = new SubcategoryPanel(AppState.getInstance(), name);
        listContent.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);            
        EntryEditDialog dialog = new EntryEditDialog(AppState.getInstance(), listContent, new EntrySelectCallback(result));  
        listContent.setTableHandler(dialog);
        dialog.setDialogWidth(650);
        dialog.display();
        if(result.getValue().isEmpty()) return null;
        return result.getValue(); 
    }  
}
