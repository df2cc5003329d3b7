/*
 * Fills Swing combo boxes with supplier category labels or with the subcategories of one category,
 * and opens list dialogs that let the user pick a value. Both fill methods clear the box, put a
 * blank entry first, add the items read from the DAOs and then select the entry flagged as
 * default. A DAO failure is shown through AppState instead of being thrown. The two ask methods
 * build a single-selection panel and wrap it in an EntryEditDialog whose result listener writes
 * into a StringHolder, which they return once display has been called.
 */
package obviza.subcategory;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.ListSelectionModel;

import obviza.core.AppException;
import obviza.core.AppState;
import obviza.dict.SubkatDao3;
import obviza.dict.SupplierCategoryDao;
import obviza.dictionary.SupplierCategory;
import obviza.dictionary.SupplierSubcategory;
import obviza.table.popup.EntryEditDialog;
import obviza.ui3.CommonUtil;
import obviza.ui3.StringHolder;

/**
 * Hilfsklasse zum Bestücken von ComboBoxen mit Kategorien und Subkategorien.
 * Außerdem bietet sie Auswahldialoge an.
 */
public class ComboBoxFiller
{
    public static void fillCategories(JComboBox categoryBox)
    {
        categoryBox.removeAllItems();
        categoryBox.addItem("");
        try
        {
            SupplierCategory firstItem = null;
            List<SupplierCategory> list = SupplierCategoryDao.getAll();
            for (SupplierCategory item : list)
            {
                // When several categories are flagged as default the last one in the list wins,
                // because the variable is simply overwritten.
                if (item.isDefault()) firstItem = item;
                categoryBox.addItem(item.getLabel());
            }
            if (firstItem != null)
            {
                CommonUtil.selectOrAddItem(firstItem.getLabel(), categoryBox);
            }
        } catch (AppException ex)
        {
            AppState.getInstance().showException(ex);
        }
    }


    public static void fillSubcategories(JComboBox subKategorieBox, String category)
    {
        subKategorieBox.removeAllItems();
        subKategorieBox.addItem("");
        try
        {
            SupplierSubcategory first = null;
            List<SupplierSubcategory> list = SubkatDao3.getAll();
            for (SupplierSubcategory item : list)
            {
                // Only subcategories whose category equals the given name exactly are added; for
                // category "A" and rows (A,x), (B,y), (A,z default) the box holds "", x, z with z
                // selected.
                if (item.getCategory().equals(category))
                {
                    if (item.isDefault()) first = item;
                    subKategorieBox.addItem(item.getSubcategory());
                }
            }
            if (first != null)
            {
                CommonUtil.selectOrAddItem(first.getSubcategory(), subKategorieBox);
            }
        } catch (AppException ex)
        {
            AppState.getInstance().showException(ex);
        }
    }

    public static String askText()
    {
        StringHolder value = new StringHolder();
        CategoryPanel panelList = new CategoryPanel(AppState.getInstance());
        panelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog lod = new EntryEditDialog(AppState.getInstance(), panelList, new ResultCollector(value));
        panelList.setEditDialog(lod);
        lod.setDialogWidth(650);
        lod.display();
        // An empty collected text is reported to the caller as null.
        return value.get().isEmpty() ? null : value.get();
    }

    public static String askTextWithInitial(String item)
    {
        StringHolder value = new StringHolder();
        SubcategoryPanel panelList = new SubcategoryPanel(AppState.getInstance(), item);
        panelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        EntryEditDialog lod = new EntryEditDialog(AppState.getInstance(), panelList, new ResultHandler(value));
        panelList.setRowListener(lod);
        lod.setDialogWidth(650);
        lod.display();
        return value.get().isEmpty() ? null : value.get();
    }
}
